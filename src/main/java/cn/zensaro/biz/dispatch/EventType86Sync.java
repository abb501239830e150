package cn.zensaro.biz.dispatch;

import cn.zensaro.biz.proto.message.Packet;

/** Event type 86: its effect is not known here, so SyncHandler logs it. */
final class EventType86Sync extends SyncHandler {

    EventType86Sync(Packet packet) {
        super(packet);
    }
}
