/*
 * Receives the user lookup made for a retract and, on success, hands the sender and the first user
 * found to MessageRetractHandler.retract.
 */
package cn.zensaro.biz.dispatch;

import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.result.UserListCallback;
import cn.zensaro.biz.model.InternalUserInfo;

import java.util.List;

/** Once the retract's target user was got, the retract goes on. */
final class MessageRetractCallback extends UserListCallback {
    final MessageRetractHandler handler;
    final InternalUserInfo from;

    MessageRetractCallback(MessageRetractHandler handler, InternalUserInfo from) {
        this.handler = handler;
        this.from = from;
    }

    @Override
    public void gotResult(int responseCode, String responseMessage, List<UserInfo> users) {
        // The cast needs an InternalUserInfo, so a nonzero code, a null or empty list, or a first
        // user of another UserInfo class drops the retract with no further call.
        if (responseCode == 0 && users != null && !users.isEmpty() && users.get(0) instanceof InternalUserInfo) {
            handler.retract(from, (InternalUserInfo) users.get(0));
        }
    }
}
