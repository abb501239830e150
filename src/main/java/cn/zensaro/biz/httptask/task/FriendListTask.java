/*
 * Answers a friends request synchronously from the users ConversationManager2 knows, keeping only
 * those whose flag is true, and always with code 0.
 */
package cn.zensaro.biz.httptask.task;

import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.result.UserListCallback;
import cn.zensaro.biz.manager.ConversationManager2;
import cn.zensaro.biz.model.InternalUserInfo;

import java.util.ArrayList;
import java.util.List;

/** Answers the users flagged as friends. */
public final class FriendListTask {
    private final UserListCallback callback;

    public FriendListTask(UserListCallback callback, boolean refresh) {
        this.callback = callback;
    }

    public void execute() {
        // The list is built even when the callback is null; with no flagged users the callback
        // gets an empty list, not null.
        List<UserInfo> friends = new ArrayList<>();
        for (InternalUserInfo user : ConversationManager2.getInstance().getUsers()) {
            if (user.getFlag()) {
                friends.add(user);
            }
        }
        if (callback != null) {
            callback.gotResult(0, "", friends);
        }
    }
}
