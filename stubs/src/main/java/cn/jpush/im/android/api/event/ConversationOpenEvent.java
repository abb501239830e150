/* Stand-in for the JMessage IM SDK (cn.jpush.im; not served): only the members the cn.zensaro code calls, held in memory. */
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Message;

public class ConversationOpenEvent {
    private final int responseCode;
    private final String responseDesc;
    private final Message message;

    public ConversationOpenEvent(int responseCode, String responseDesc, Message message) {
        this.responseCode = responseCode;
        this.responseDesc = responseDesc;
        this.message = message;
    }
}
