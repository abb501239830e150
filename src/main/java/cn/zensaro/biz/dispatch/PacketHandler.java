package cn.zensaro.biz.dispatch;

import cn.zensaro.biz.packet.PacketFrame;
import cn.zensaro.biz.proto.message.Packet;
import cn.zensaro.biz.protocol.RequestRegistry;
import cn.zensaro.biz.request.Command;
import cn.zensaro.biz.request.GroupRequest;

/**
 * Applies one event packet (HandlerFactory picks the subclass by event type). Its static part
 * looks at frames before MessageDispatcher dispatches them.
 */
public abstract class PacketHandler {
    protected final Packet packet;

    protected PacketHandler(Packet packet) {
        this.packet = packet;
    }

    protected abstract void handle();

    /** Whether the frame has to be read again before it is dispatched; no interceptor asks for that here. */
    public static boolean intercept(PacketFrame frame) {
        return false;
    }

    /** The header command an event packet of type 1 carries answers the request it names. */
    public static void handleHeader(long rid, Command command) {
        GroupRequest request = RequestRegistry.requests.get(rid);
        if (request != null) {
            request.onResponse(command);
        }
    }
}
