/*
 * Receives each message of a synced chat-room batch one at a time through MessageReceiver, so each
 * sender is saved as it goes.
 */
package cn.zensaro.biz.sync;

import cn.zensaro.biz.protocol.proto.MemberListPacket;
import cn.zensaro.biz.protocol.proto.PushMessage;
import cn.zensaro.biz.receiver.MessageReceiver;
import cn.zensaro.biz.request.Command;

/** Messages of a chat room the server synced: each is received into the room's conversation. */
public final class ChatRoomSyncHandler {
    private static final ChatRoomSyncHandler INSTANCE = new ChatRoomSyncHandler();

    public static ChatRoomSyncHandler getInstance() {
        return INSTANCE;
    }

    public void handle(Command command) {
        // A frame without a body gives null and nothing happens; each message is passed with 0 as
        // its lastPacket.
        MemberListPacket batch = (MemberListPacket) command.getBody();
        if (batch != null) {
            for (PushMessage message : batch.getMessagesList()) {
                MessageReceiver.getInstance().receive(message, 0);
            }
        }
    }
}
