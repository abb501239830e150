/*
 * Process-wide registry of users by uid, held in a ConcurrentHashMap. Users arrive through
 * saveUserInfo, but setFlag, setLabel and setNote may come first and then create an entry with no
 * name, app key or nickname. When saveUserInfo replaces an earlier entry for a uid, it carries
 * that entry's flag, label and note over onto the new object.
 */
package cn.zensaro.biz.manager;

import cn.zensaro.biz.model.InternalUserInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The users the IM layer knows, by uid, with the owner's flag, label and note for each. */
public final class ConversationManager2 {
    private static final ConversationManager2 INSTANCE = new ConversationManager2();
    private final Map<Long, InternalUserInfo> users = new ConcurrentHashMap<>();

    public static ConversationManager2 getInstance() {
        return INSTANCE;
    }

    public InternalUserInfo getUserInfo(long uid) {
        return users.get(uid);
    }

    public InternalUserInfo findUser(String userName, String appKey) {
        // Scans every user; a null or empty app key matches any app key, so with two users of the
        // same name the first in iteration order wins.
        for (InternalUserInfo user : users.values()) {
            if (userName != null && userName.equals(user.getUserName())
                    && (appKey == null || appKey.isEmpty() || appKey.equals(user.getAppKey()))) {
                return user;
            }
        }
        return null;
    }

    /** Keeps the user, with the flag, label and note already set for its uid. */
    public void saveUserInfo(InternalUserInfo user) {
        InternalUserInfo old = users.put(user.getUserID(), user);
        if (old != null) {
            user.setFlag(old.getFlag());
            user.setLabel(old.getLabel());
            user.setNote(old.getNote());
        }
    }

    private InternalUserInfo user(long uid) {
        // Entries made here have a null user name, which TargetListTask and UserInfoTask treat as
        // unknown.
        return users.computeIfAbsent(uid, id -> new InternalUserInfo(id, null, null, null));
    }

    public void setFlag(long uid, boolean flag) {
        user(uid).setFlag(flag);
    }

    public void setLabel(long uid, String label) {
        user(uid).setLabel(label);
    }

    public void setNote(long uid, String note) {
        user(uid).setNote(note);
    }

    public Iterable<InternalUserInfo> getUsers() {
        return users.values();
    }
}
