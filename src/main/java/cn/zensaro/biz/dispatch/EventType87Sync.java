package cn.zensaro.biz.dispatch;

import cn.zensaro.biz.proto.message.Packet;

/** Event type 87: its effect is not known here, so SyncHandler logs it. */
final class EventType87Sync extends SyncHandler {

    EventType87Sync(Packet packet) {
        super(packet);
    }
}
