package cn.zensaro.biz.dispatch;

import cn.zensaro.biz.proto.message.Packet;
import ext.base.common.log.Logger;

/** A handler of a synced event. An event type whose effect is not known here is only logged. */
abstract class SyncHandler extends PacketHandler {

    SyncHandler(Packet packet) {
        super(packet);
    }

    @Override
    protected void handle() {
        process();
    }

    protected void process() {
        Logger.info(getClass().getSimpleName(), "event " + packet.getEventType() + " from " + packet.getFromUid() + " not applied");
    }
}
