/*
 * Handles the reply to a `SendAnnouncement`. It runs on `TaskExecutor` because
 * `SendAnnouncement.handleResult` submits it there. On code 0 it builds a `GroupAnnouncement`,
 * saves it in `AnnouncementCache`, and, if `sendToChat` is set, posts a text message carrying the
 * announcement as JSON. The owner's callback then fires from `AnnouncementCallback` after that
 * send, or at once when no message goes out. A non-zero code reports only the code and message.
 */
package cn.zensaro.biz.request;

import cn.zensaro.biz.manager.AnnouncementCache;
import cn.zensaro.biz.manager.ConversationManager;
import cn.zensaro.biz.model.GroupAnnouncement;
import cn.zensaro.biz.model.GroupConversation;
import cn.zensaro.biz.proto.message.AnnouncementProto;
import cn.zensaro.support.google.gson.JsonObject;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Message;
import support.json.util.format.JsonUtil;

import java.util.concurrent.Callable;

final class AnnouncementTask implements Callable {
    /**
     * Key of the string extra that holds the announcement JSON; it is built by XORing each char
     * with keys cycling 31, 43, 61, 116, 18 on index mod 5 (index 3 uses 116).
     */
    private static final String announcementKey;
    final SendAnnouncement owner;
    final Command command;
    static {
        String s= "";
        /* decode string constant */
        StringBuffer sb = new StringBuffer();
        int key;
        int size = s.length();
        for (int i = 0; i < size; i++) {
            switch (i % 5) {
                case 0: key = 31; break;
                case 1: key = 43; break;
                case 2: key = 61; break;
                case 3: key = 116; break;
                default: key = 18; break;
            }
            sb.append((char) (s.charAt(i) ^ key));
        }
        announcementKey = sb.toString().intern();
    }


    AnnouncementTask(SendAnnouncement owner, Command command) {
        this.owner = owner;
        this.command = command;
    }

    /*-------------- Callable --------------*/

    @Override public final Object call() {
        final int code = command.response.getCode();
        // The message is read before branching so every path can report it.
        String msg = command.response.getMessage().toStringUtf8();
        if (code == 0) { // if succeed
            // create local announcement
            int announceId = ((AnnouncementProto) command.getBody()).getAnnounceId();
            long ctime = ((AnnouncementProto) command.getBody()).getCtime();
            // The id and ctime come from the reply, and the remaining fields come from the owner;
            // `owner.announceId` also serves as the conversation id at 185.
            GroupAnnouncement an = new GroupAnnouncement(
                    owner.announceId, announceId, owner.text, owner.uid, ctime);
            AnnouncementCache.getInstance().saveAnnouncement(an);
            if (owner.sendToChat) {
                GroupConversation gc = ConversationManager.getInstance().getGroupConversation(owner.announceId);
                // If there is no existing conversation, one is created; creation may still yield
                // null, which the next check handles.
                if (gc == null) {
                    gc = ConversationManager.getInstance().createGroupConversation(owner.announceId);
                }
                if (gc != null) {
                    MessageContent content = new TextContent(owner.text);
                    JsonObject announcementJson = new JsonObject();
                    // JSON keys are taken from `SendAnnouncement.strings` at indexes 1, 0, 4, 2
                    // and 3; index 5 is reserved for `sendDefault`.
                    announcementJson.addProperty(SendAnnouncement.strings[1], Integer.valueOf(an.getAnnounceID()));
                    announcementJson.addProperty(SendAnnouncement.strings[0], an.getText());
                    announcementJson.addProperty(SendAnnouncement.strings[4], Long.valueOf(an.getPublisherUid()));
                    announcementJson.addProperty(SendAnnouncement.strings[2], Long.valueOf(an.getCtime()));
                    announcementJson.addProperty(SendAnnouncement.strings[3], Long.valueOf(an.getGroupID()));
                    content.setStringExtra(announcementKey, JsonUtil.toJsonString(announcementJson));
                    final Message message = gc.createSendMessage(content);
                    // If no message could be created, the result is reported straight away without
                    // sending anything.
                    if (message != null) {
                        // The callback is attached before `sendMessage` so that send completion
                        // reaches it.
                        message.setOnSendCompleteCallback(new AnnouncementCallback(this, code, msg, an, message));
                        JMessageClient.sendMessage(message);
                    } else {
                        owner.invokeCallback(code, msg, an);
                    }
                } else {
                    owner.invokeCallback(code, msg, an);
                }
            } else {
                owner.invokeCallback(code, msg, an);
            }
        } else {
            owner.invokeCallback(code, msg);
        }
        // The result goes out only through the owner callbacks, so the return value carries
        // nothing.
        return null;
    }

}
