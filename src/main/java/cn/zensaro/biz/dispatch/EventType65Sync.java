package cn.zensaro.biz.dispatch;

import cn.zensaro.biz.proto.message.Packet;

/** Event type 65: its effect is not known here, so SyncHandler logs it. */
final class EventType65Sync extends SyncHandler {

    EventType65Sync(Packet packet) {
        super(packet);
    }
}
