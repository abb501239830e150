/*
 * Looks up one uid in ConversationManager2 and answers synchronously: code 0 with a one-element
 * list when found, code -1 with an empty list otherwise.
 */
package cn.zensaro.biz.httptask.task;

import cn.jpush.im.android.api.model.UserInfo;
import cn.zensaro.biz.manager.ConversationManager2;
import cn.zensaro.biz.model.InternalUserInfo;
import cn.jpush.im.android.api.result.UserListCallback;

import java.util.Collections;

/** Looks a user up by uid among the users the IM layer knows and answers the callback. */
public final class UserInfoTask {
    private final long uid;
    private final UserListCallback callback;

    public UserInfoTask(long uid, UserListCallback callback, boolean isSelf, boolean refresh, boolean notify) {
        this.uid = uid;
        this.callback = callback;
    }

    public void execute() {
        InternalUserInfo user = ConversationManager2.getInstance().getUserInfo(uid);
        if (callback == null) {
            return;
        }
        // A user with a null name is an entry ConversationManager2 made for a flag, label or note
        // alone, so it counts as unknown, the same as a missing uid.
        if (user == null || user.getUserName() == null) {
            callback.gotResult(-1, "unknown user " + uid, Collections.<UserInfo>emptyList());
        } else {
            callback.gotResult(0, "", Collections.<UserInfo>singletonList(user));
        }
    }
}
