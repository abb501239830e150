/*
 * Keeps the logged-in user's conversations in memory, keyed by type and target, with the app key
 * added only for single chats. createConversation assigns numeric ids: a group or chat room takes
 * its target id parsed as a number, while single chats and non-numeric targets draw from a counter
 * that counts down from -1, so those ids are negative. Lookups by id scan every conversation. All
 * map access locks the singleton.
 */
package cn.zensaro.biz.manager;

import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Message;
import cn.zensaro.biz.model.GroupConversation;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/** The conversations of the logged-in user, in memory. Groups and chat rooms are known by their numeric id. */
public final class ConversationManager {
    private static final ConversationManager INSTANCE = new ConversationManager();
    private final Map<String, GroupConversation> conversations = new LinkedHashMap<>();
    private final AtomicLong nextSingleId = new AtomicLong(-1);

    public static ConversationManager getInstance() {
        return INSTANCE;
    }

    private static String key(ConversationType type, String targetId, String appKey) {
        // A null app key becomes "", so a single chat with "bob" gets the key of the type's string
        // plus ":bob:" whether the app key is null or empty; for a group with target "42" the key
        // is the type's string plus ":42", whatever the app key.
        return type + ":" + targetId + (type == ConversationType.single ? ":" + (appKey == null ? "" : appKey) : "");
    }

    public synchronized GroupConversation getConversation(ConversationType type, String targetId, String appKey) {
        return conversations.get(key(type, targetId, appKey));
    }

    /** The conversation with that target, made when there is none yet. */
    public synchronized GroupConversation createConversation(ConversationType type, String targetId, String appKey, String name, long createTime) {
        // A null type or target returns null without creating anything.
        if (type == null || targetId == null) {
            return null;
        }
        String key = key(type, targetId, appKey);
        GroupConversation conversation = conversations.get(key);
        if (conversation == null) {
            long id;
            try {
                // Example: a group with target "42" gets id 42; the first single chat gets -1 and
                // the next -2; a group with target "abc" throws NumberFormatException and also
                // takes the next negative id.
                id = type == ConversationType.single ? nextSingleId.getAndDecrement() : Long.parseLong(targetId);
            } catch (NumberFormatException e) {
                id = nextSingleId.getAndDecrement();
            }
            conversation = new GroupConversation(id, type, targetId, appKey == null ? "" : appKey, name);
            conversations.put(key, conversation);
        }
        return conversation;
    }

    public synchronized GroupConversation getConversationById(long id) {
        for (GroupConversation conversation : conversations.values()) {
            if (conversation.getId() == id) {
                return conversation;
            }
        }
        return null;
    }

    public GroupConversation getSingleConversation(String userName, String appKey) {
        return getConversation(ConversationType.single, userName, appKey);
    }

    public GroupConversation getConversationByUser(String userName, String appKey) {
        return getSingleConversation(userName, appKey);
    }

    public GroupConversation getGroupConversation(long groupId) {
        return getConversation(ConversationType.group, String.valueOf(groupId), null);
    }

    public GroupConversation createGroupConversation(long groupId) {
        // Returns the existing group conversation when there is one, so repeat calls yield the
        // same object.
        return createConversation(ConversationType.group, String.valueOf(groupId), null, null, System.currentTimeMillis());
    }

    /**
     * Does nothing when no conversation exists for that target; it does not create one.
     */
    public void updateLatestMessage(ConversationType type, String targetId, String appKey, Message message) {
        GroupConversation conversation = getConversation(type, targetId, appKey);
        if (conversation != null) {
            conversation.setLatestMessage(message);
        }
    }

    /** Forgets every conversation (another user logs in). */
    public synchronized void clear() {
        // The negative id counter is not reset, so single chats created after this go on from
        // where it stopped.
        conversations.clear();
    }
}
