package cn.zensaro.biz.dispatch;

import cn.zensaro.biz.proto.message.Packet;

/** Event type 88: its effect is not known here, so SyncHandler logs it. */
final class EventType88Sync extends SyncHandler {

    EventType88Sync(Packet packet) {
        super(packet);
    }
}
