package cn.zensaro.biz.storage;

import cn.zensaro.biz.manager.ConversationManager;

/** The store of the logged-in user: a new user starts with no conversations. */
public final class UserStorage {
    private static long currentUid;

    public interface InitCallback {
        void onSuccess();
    }

    public static synchronized void init(long uid, InitCallback callback) {
        if (uid != currentUid) {
            ConversationManager.getInstance().clear();
            currentUid = uid;
        }
        callback.onSuccess();
    }
}
