package cn.zensaro.biz.util;

import cn.jpush.im.android.api.result.UserListCallback;
import cn.zensaro.biz.httptask.task.UserInfoTask;

/** Gets a user by uid and hands it to the callback. */
public final class UserInfoLoader {

    public static void load(long uid, UserListCallback callback) {
        new UserInfoTask(uid, callback, false, false, false).execute();
    }
}
