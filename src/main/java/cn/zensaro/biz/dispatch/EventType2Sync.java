package cn.zensaro.biz.dispatch;

import cn.zensaro.biz.proto.message.Packet;

/** Event type 2: its effect is not known here, so SyncHandler logs it. */
final class EventType2Sync extends SyncHandler {

    EventType2Sync(Packet packet) {
        super(packet);
    }
}
