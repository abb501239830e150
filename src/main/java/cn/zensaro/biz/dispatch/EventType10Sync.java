package cn.zensaro.biz.dispatch;

import cn.zensaro.biz.proto.message.Packet;

/** Event type 10: its effect is not known here, so SyncHandler logs it. */
final class EventType10Sync extends SyncHandler {

    EventType10Sync(Packet packet) {
        super(packet);
    }
}
