package cn.zensaro.biz.dispatch;

import cn.zensaro.biz.proto.message.Packet;

/** Event type 38: its effect is not known here, so SyncHandler logs it. */
final class EventType38Sync extends SyncHandler {

    EventType38Sync(Packet packet) {
        super(packet);
    }
}
