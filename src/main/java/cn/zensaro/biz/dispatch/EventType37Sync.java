package cn.zensaro.biz.dispatch;

import cn.zensaro.biz.proto.message.Packet;

/** Event type 37: its effect is not known here, so SyncHandler logs it. */
final class EventType37Sync extends SyncHandler {

    EventType37Sync(Packet packet) {
        super(packet);
    }
}
