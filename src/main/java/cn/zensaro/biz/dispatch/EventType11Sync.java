package cn.zensaro.biz.dispatch;

import cn.zensaro.biz.proto.message.Packet;

/** Event type 11: its effect is not known here, so SyncHandler logs it. */
final class EventType11Sync extends SyncHandler {

    EventType11Sync(Packet packet) {
        super(packet);
    }
}
