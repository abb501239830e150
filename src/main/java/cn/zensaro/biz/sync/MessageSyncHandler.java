/*
 * Converts a synced batch of messages in one call to MessageConverter.convertMessages, instead of
 * receiving them one at a time, and passes the command's request id along.
 */
package cn.zensaro.biz.sync;

import cn.zensaro.biz.dispatch.MessageConverter;
import cn.zensaro.biz.protocol.proto.ConversationState;
import cn.zensaro.biz.protocol.proto.MemberListPacket;
import cn.zensaro.biz.protocol.proto.PushMessage;
import cn.zensaro.biz.request.Command;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A batch of messages the server synced for one conversation: converted and added together. */
public final class MessageSyncHandler {
    private static final MessageSyncHandler INSTANCE = new MessageSyncHandler();

    public static MessageSyncHandler getInstance() {
        return INSTANCE;
    }

    public void handle(Command command) {
        MemberListPacket batch = (MemberListPacket) command.getBody();
        // Returns early on a null body or an empty list, so convertMessages never gets an empty
        // batch.
        if (batch == null || batch.getMessagesList().isEmpty()) {
            return;
        }
        // Collects one id per message in batch order, duplicates included; the state map and the
        // last list are passed empty.
        List<Long> ids = new ArrayList<>();
        for (PushMessage message : batch.getMessagesList()) {
            ids.add(message.getMessageId());
        }
        MessageConverter.convertMessages(command.getRequestId(), batch.getMessagesList(),
                Collections.<Long, ConversationState>emptyMap(), ids, Collections.<Long>emptyList());
    }
}
