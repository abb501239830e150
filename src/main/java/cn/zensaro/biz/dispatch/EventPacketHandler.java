package cn.zensaro.biz.dispatch;

import cn.zensaro.biz.proto.message.Packet;

/** Applies an event packet through the handler HandlerFactory makes for its event type. */
public final class EventPacketHandler {
    private static final EventPacketHandler INSTANCE = new EventPacketHandler();

    public static EventPacketHandler getInstance() {
        return INSTANCE;
    }

    public void handle(Packet packet) {
        if (packet != null) {
            HandlerFactory.create(packet).handle();
        }
    }
}
