/*
 * Target-list callback used by ProfileUpdateCallback; gotResult ignores the code, the message and
 * both lists, and only asks MessageNotifier to refresh.
 */
package cn.zensaro.biz.request;

import cn.zensaro.biz.notify.MessageNotifier;
import cn.jpush.im.android.api.callback.TargetListCallback;
import cn.jpush.im.android.api.model.TargetEntry;
import cn.jpush.im.android.api.model.UserInfo;

import java.util.List;

final class SyncResultCallback extends TargetListCallback {

    SyncResultCallback() {
    }

    @Override
    public final void gotResult(int code, String message, List<UserInfo> friends, List<TargetEntry> blacklist) {
    	MessageNotifier.getInstance().refresh();
    }

}
