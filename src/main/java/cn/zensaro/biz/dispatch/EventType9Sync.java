package cn.zensaro.biz.dispatch;

import cn.zensaro.biz.proto.message.Packet;

/** Event type 9: its effect is not known here, so SyncHandler logs it. */
final class EventType9Sync extends SyncHandler {

    EventType9Sync(Packet packet) {
        super(packet);
    }
}
