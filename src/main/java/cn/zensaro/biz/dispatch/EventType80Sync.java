package cn.zensaro.biz.dispatch;

import cn.zensaro.biz.proto.message.Packet;

/** Event type 80: its effect is not known here, so SyncHandler logs it. */
final class EventType80Sync extends SyncHandler {

    EventType80Sync(Packet packet) {
        super(packet);
    }
}
