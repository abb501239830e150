/*
 * Hands each event of a synced batch, in array order, to EventPacketHandler.
 */
package cn.zensaro.biz.sync;

import cn.zensaro.biz.dispatch.EventPacketHandler;
import cn.zensaro.biz.proto.message.Packet;
import cn.zensaro.biz.request.Command;

/** A batch of events the server synced: each goes to its handler. */
public final class EventSyncHandler {
    private static final EventSyncHandler INSTANCE = new EventSyncHandler();

    public static EventSyncHandler getInstance() {
        return INSTANCE;
    }

    public void handle(Command command) {
        // PacketFrame binds command 40's body to a Packet array; a frame without a body gives
        // null, and then nothing is handled.
        Packet[] events = (Packet[]) command.getBody();
        if (events != null) {
            for (Packet event : events) {
                EventPacketHandler.getInstance().handle(event);
            }
        }
    }
}
