package cn.zensaro.biz.dispatch;

import cn.zensaro.biz.proto.message.Packet;

/** Event type 89: its effect is not known here, so SyncHandler logs it. */
final class EventType89Sync extends SyncHandler {

    EventType89Sync(Packet packet) {
        super(packet);
    }
}
