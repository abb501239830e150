/*
 * Send-complete callback for the chat message that `AnnouncementTask` posts, so the owner is told
 * of the announcement only after that send finishes.
 */
package cn.zensaro.biz.request;

import cn.zensaro.biz.model.GroupAnnouncement;
import cn.jpush.im.android.api.model.Message;
import support.callback.api.base.ResultCallback;

final class AnnouncementCallback extends ResultCallback {
    final AnnouncementTask task;
    final int code;
    final String msg;
    final GroupAnnouncement an;
    final Message message;

    AnnouncementCallback(AnnouncementTask task, int code, String msg, GroupAnnouncement announcement, Message message) {
        this.task = task;
        this.code = code;
        this.msg = msg;
        this.an = announcement;
        this.message = message;
    }

    /**
     * Ignores `i` and `s`, and reports the stored request code and message.
     */
    @Override public final void gotResult(int i, String s) {
        task.owner.invokeCallback(code, msg, an, message);
    }

}
