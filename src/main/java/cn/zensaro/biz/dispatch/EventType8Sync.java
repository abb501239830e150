package cn.zensaro.biz.dispatch;

import cn.zensaro.biz.proto.message.Packet;

/** Event type 8: its effect is not known here, so SyncHandler logs it. */
final class EventType8Sync extends SyncHandler {

    EventType8Sync(Packet packet) {
        super(packet);
    }
}
