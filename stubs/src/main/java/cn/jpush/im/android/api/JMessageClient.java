/* Stand-in for the JMessage IM SDK (cn.jpush.im; not served): only the members the cn.zensaro code calls, held in memory. */
package cn.jpush.im.android.api;

import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

import java.util.concurrent.atomic.AtomicLong;

public class JMessageClient {
    private static final AtomicLong SERVER_IDS = new AtomicLong(System.currentTimeMillis());

    public static String getSdkVersionString() {
        return "stand-in";
    }

    /** Sends a message made by Conversation.createSendMessage: stored in its conversation, then the callback is told. */
    public static void sendMessage(Message message) {
        Conversation conversation = message.getConversation();
        if (conversation == null) {
            message.setStatus(MessageStatus.send_fail);
            if (message.getOnSendCompleteCallback() != null) {
                message.getOnSendCompleteCallback().gotResult(-1, "message has no conversation");
            }
            return;
        }
        message.setServerMessageId(SERVER_IDS.incrementAndGet());
        message.setStatus(MessageStatus.send_success);
        conversation.store(message);
        if (message.getOnSendCompleteCallback() != null) {
            message.getOnSendCompleteCallback().gotResult(0, "");
        }
    }
}
