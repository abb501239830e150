package cn.zensaro.biz.notify;

import android.util.Log;

import cn.jpush.im.android.api.model.Message;

/** Tells of messages that changed after they were shown (a retract) and of refreshed lists. */
public final class MessageNotifier {
    private static final MessageNotifier INSTANCE = new MessageNotifier();

    public static MessageNotifier getInstance() {
        return INSTANCE;
    }

    public void updateMessage(Message message) {
        Log.i("MessageNotifier", "message " + message.getServerMessageId() + " changed");
    }

    public void refresh() {
        Log.i("MessageNotifier", "lists refreshed");
    }
}
