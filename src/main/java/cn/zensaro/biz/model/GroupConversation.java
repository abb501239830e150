package cn.zensaro.biz.model;

import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.zensaro.biz.LocalConfig;
import cn.zensaro.biz.manager.ConversationManager2;
import cn.zensaro.core.task.TaskExecutor;
import cn.zensaro.support.google.protobuf.ByteString;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A conversation of the IM layer: its messages, unread count, latest message and the events applied to it. */
public class GroupConversation extends Conversation {
    private final long id;
    private String displayName;
    private int unreadCount;
    /** The time of the newest message; 0 before the first. */
    private long lastMessageTime;
    private String extra = "";
    private final Map<Long, Long> retractEvents = new HashMap<>();

    public GroupConversation(long id, ConversationType type, String targetId, String targetAppKey, String displayName) {
        super(type, targetId, targetAppKey);
        this.id = id;
        this.displayName = displayName;
    }

    public long getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /** The user of a single conversation, the group id of a group. */
    public Object getTargetInfo() {
        return type == ConversationType.single ? ConversationManager2.getInstance().findUser(targetId, targetAppKey) : id;
    }

    public long getLastMessageTime() {
        return lastMessageTime;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void resetUnreadCount() {
        unreadCount = 0;
    }

    public String getExtra() {
        return extra;
    }

    /** A notification for this conversation: its payload becomes the conversation's extra. */
    public void applyEvent(ByteString payload) {
        extra = payload.toStringUtf8();
    }

    public void setLatestMessage(Message message) {
        latestMessage = message;
    }

    @Override
    protected Message newMessage() {
        MessageRecord record = new MessageRecord();
        record.targetType = type;
        record.targetID = targetId;
        record.targetAppKey = targetAppKey;
        record.targetName = displayName;
        record.fromID = String.valueOf(LocalConfig.getUid());
        return record;
    }

    /** Stores a message unless one with its server id is there; counts it unread by delta when to be notified. */
    public synchronized MessageRecord addMessage(MessageRecord record, boolean shouldNotify, int delta) {
        Message known = record.getServerMessageId() == 0 ? null : getMessage(record.getServerMessageId());
        if (known != null) {
            return (MessageRecord) known;
        }
        record.setConversation(this);
        store(record);
        lastMessageTime = Math.max(lastMessageTime, record.getCreateTime());
        if (shouldNotify) {
            unreadCount += delta;
        }
        return record;
    }

    /** Stores a batch of synced messages; nbpush of them count unread. */
    public TaskExecutor<Boolean> addMessages(long requestId, List<MessageRecord> records, Collection<Long> receivedMsgIds,
            Collection<Long> sentIds, MessageRecord latest, long nbpush) {
        for (MessageRecord record : records) {
            addMessage(record, false, 0);
        }
        synchronized (this) {
            unreadCount += nbpush;
        }
        return TaskExecutor.forResult(Boolean.TRUE);
    }

    /** The message stays in place, its content replaced by the retract notice. */
    public synchronized void retractMessage(InternalMessage message, PromptContent notice) {
        message.setContent(notice);
        message.setContentType(ContentType.prompt);
    }

    public synchronized void updateRetractEvent(long messageId, long eventId) {
        retractEvents.put(messageId, eventId);
    }
}
