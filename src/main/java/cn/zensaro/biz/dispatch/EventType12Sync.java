package cn.zensaro.biz.dispatch;

import cn.zensaro.biz.proto.message.Packet;

/** Event type 12: its effect is not known here, so SyncHandler logs it. */
final class EventType12Sync extends SyncHandler {

    EventType12Sync(Packet packet) {
        super(packet);
    }
}
