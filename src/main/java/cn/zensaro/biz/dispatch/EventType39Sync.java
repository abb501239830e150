package cn.zensaro.biz.dispatch;

import cn.zensaro.biz.proto.message.Packet;

/** Event type 39: its effect is not known here, so SyncHandler logs it. */
final class EventType39Sync extends SyncHandler {

    EventType39Sync(Packet packet) {
        super(packet);
    }
}
