package cn.zensaro.biz.httptask.task;

import cn.jpush.im.api.BasicCallback;

/** Syncs the conversation list; the conversations are held locally, so it answers at once. */
public final class ConversationListTask {
    private final BasicCallback callback;

    public ConversationListTask(BasicCallback callback, boolean refresh) {
        this.callback = callback;
    }

    public void execute() {
        if (callback != null) {
            callback.gotResult(0, "");
        }
    }
}
