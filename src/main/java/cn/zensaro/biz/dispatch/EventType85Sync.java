package cn.zensaro.biz.dispatch;

import cn.zensaro.biz.proto.message.Packet;

/** Event type 85: its effect is not known here, so SyncHandler logs it. */
final class EventType85Sync extends SyncHandler {

    EventType85Sync(Packet packet) {
        super(packet);
    }
}
