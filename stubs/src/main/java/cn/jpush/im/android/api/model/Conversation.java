/* Stand-in for the JMessage IM SDK (cn.jpush.im; not served): only the members the cn.zensaro code calls, held in memory. */
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.content.PromptContent;

import java.util.ArrayList;
import java.util.List;

/** A conversation and its messages, in memory. */
public class Conversation {
    protected final ConversationType type;
    protected final String targetId;
    protected final String targetAppKey;
    protected final List<Message> messages = new ArrayList<>();
    protected Message latestMessage;

    public Conversation(ConversationType type, String targetId, String targetAppKey) {
        this.type = type;
        this.targetId = targetId;
        this.targetAppKey = targetAppKey;
    }

    public ConversationType getType() {
        return type;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTargetAppKey() {
        return targetAppKey;
    }

    public synchronized Message getMessage(long serverMessageId) {
        for (Message m : messages) {
            if (m.getServerMessageId() == serverMessageId) {
                return m;
            }
        }
        return null;
    }

    public Message getLatestMessage() {
        return latestMessage;
    }

    /** Made by createSendMessage; a subclass may give its own message class. */
    protected Message newMessage() {
        return new Message();
    }

    public Message createSendMessage(MessageContent content) {
        Message message = newMessage();
        message.setConversation(this);
        message.setContent(content);
        message.setContentType(content instanceof TextContent ? ContentType.text
                : content instanceof PromptContent ? ContentType.prompt : ContentType.unknown);
        message.setDirect(MessageDirect.send);
        message.setStatus(MessageStatus.created);
        message.setCreateTime(System.currentTimeMillis());
        return message;
    }

    /** Stores a message that was sent or received in this conversation. */
    public synchronized void store(Message message) {
        if (!messages.contains(message)) {
            messages.add(message);
        }
        if (latestMessage == null || message.getCreateTime() >= latestMessage.getCreateTime()) {
            latestMessage = message;
        }
    }
}
