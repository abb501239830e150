package cn.zensaro.biz.dispatch;

import cn.zensaro.biz.proto.message.Packet;

/** Event type 7: its effect is not known here, so SyncHandler logs it. */
final class EventType7Sync extends SyncHandler {

    EventType7Sync(Packet packet) {
        super(packet);
    }
}
