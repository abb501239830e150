package cn.zensaro.biz.httptask.task;

import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.result.UserListCallback;

import java.util.ArrayList;

/** Answers the blocked users; the in-memory IM layer blocks no one. */
public final class BlacklistTask {
    private final UserListCallback callback;

    public BlacklistTask(UserListCallback callback, boolean refresh) {
        this.callback = callback;
    }

    public void execute() {
        if (callback != null) {
            callback.gotResult(0, "", new ArrayList<UserInfo>());
        }
    }
}
