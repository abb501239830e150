package cn.zensaro.biz.dispatch;

import cn.zensaro.biz.proto.message.Packet;

/** Event type 82: its effect is not known here, so SyncHandler logs it. */
final class EventType82Sync extends SyncHandler {

    EventType82Sync(Packet packet) {
        super(packet);
    }
}
