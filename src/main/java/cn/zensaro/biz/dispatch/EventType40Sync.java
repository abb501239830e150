package cn.zensaro.biz.dispatch;

import cn.zensaro.biz.proto.message.Packet;

/** Event type 40: its effect is not known here, so SyncHandler logs it. */
final class EventType40Sync extends SyncHandler {

    EventType40Sync(Packet packet) {
        super(packet);
    }
}
