/*
 * Converts chat messages from the server into Message objects through MessageConverter, whether a
 * single ServerMessage or a PushMessage from a batch. When the result is an InternalMessage, it
 * saves the sender's user info with ConversationManager2. reportError logs a failure and posts it
 * on the EventBus as a ServerErrorEvent.
 */
package cn.zensaro.biz.receiver;

import cn.jpush.im.android.api.error.ServerErrorEvent;
import cn.jpush.im.android.api.model.Message;
import cn.zensaro.biz.dispatch.MessageConverter;
import cn.zensaro.biz.manager.ConversationManager2;
import cn.zensaro.biz.model.InternalMessage;
import cn.zensaro.biz.model.InternalUserInfo;
import cn.zensaro.biz.protocol.proto.PushMessage;
import cn.zensaro.biz.protocol.proto.ServerMessage;
import cn.zensaro.core.event.EventBus;
import cn.zensaro.support.google.protobuf.b;
import ext.base.common.log.Logger;

/** Takes the chat messages the server delivers into their conversations and keeps their senders. */
public final class MessageReceiver {
    private static final MessageReceiver INSTANCE = new MessageReceiver();

    public static MessageReceiver getInstance() {
        return INSTANCE;
    }

    /** A message that could not be taken: the app hears of it as a server error event. */
    public static void reportError(int code, String message, Object detail) {
        Logger.error("MessageReceiver", code + " " + message);
        // A null message is posted as an empty string, wrapped with the code in a b.
        EventBus.getInstance().post(new ServerErrorEvent(new b(code, message == null ? "" : message)));
    }

    public Message receive(ServerMessage message) {
        // Single messages are converted with 0 as the second argument, where the PushMessage
        // overload passes its lastPacket.
        return keepSender(message.getFromUid(), MessageConverter.convertServerMessage(message, 0));
    }

    public Message receive(PushMessage message, int lastPacket) {
        return keepSender(message.getFromUid(), MessageConverter.convertPushMessage(message, lastPacket));
    }

    private static Message keepSender(long uid, Message message) {
        // A result that is null or another Message type is returned untouched and no sender is
        // saved; otherwise the server uid is stored with the message's from id, app key and name.
        if (message instanceof InternalMessage) {
            InternalMessage m = (InternalMessage) message;
            ConversationManager2.getInstance().saveUserInfo(new InternalUserInfo(uid, m.getFromID(), m.getFromAppKey(), m.getFromName()));
        }
        return message;
    }
}
