package cn.zensaro.biz.dispatch;

import cn.zensaro.biz.proto.message.Packet;

/** Event type 1: its effect is not known here, so SyncHandler logs it. */
final class EventType1Sync extends SyncHandler {

    EventType1Sync(Packet packet) {
        super(packet);
    }
}
