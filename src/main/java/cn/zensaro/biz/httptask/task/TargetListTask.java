/*
 * Answers a target-list request synchronously from the users ConversationManager2 knows, building
 * two lists side by side so that users.get(i) and targets.get(i) describe the same user.
 */
package cn.zensaro.biz.httptask.task;

import cn.jpush.im.android.api.callback.TargetListCallback;
import cn.jpush.im.android.api.model.TargetEntry;
import cn.jpush.im.android.api.model.UserInfo;
import cn.zensaro.biz.manager.ConversationManager2;
import cn.zensaro.biz.model.InternalUserInfo;

import java.util.ArrayList;
import java.util.List;

/** Answers the known users and a target entry for each. */
public final class TargetListTask {
    private final TargetListCallback callback;

    public TargetListTask(TargetListCallback callback, boolean refresh) {
        this.callback = callback;
    }

    public void execute() {
        List<UserInfo> users = new ArrayList<>();
        List<TargetEntry> targets = new ArrayList<>();
        for (InternalUserInfo user : ConversationManager2.getInstance().getUsers()) {
            // Users with a null name are skipped; ConversationManager2 creates such entries when
            // only a flag, label or note was set for a uid.
            if (user.getUserName() != null) {
                users.add(user);
                targets.add(new TargetEntry(user));
            }
        }
        if (callback != null) {
            callback.gotResult(0, "", users, targets);
        }
    }
}
