/*
 * Applies a message retraction from a packet to local state. handle picks the user whose
 * conversation is affected and loads that user's info; if the info is missing, a UserInfoTask with
 * a MessageRetractCallback takes over and handle returns, otherwise retract runs at once. retract
 * locates the conversation, applies the retraction with a prompt, posts a MessageRetractEvent,
 * refreshes the latest-message view when needed and records the retract event id.
 */
package cn.zensaro.biz.dispatch;

import cn.zensaro.biz.LocalConfig;
import cn.zensaro.biz.httptask.task.UserInfoTask;
import cn.zensaro.biz.manager.ConversationManager;
import cn.zensaro.biz.manager.ConversationManager2;
import cn.zensaro.biz.model.GroupConversation;
import cn.zensaro.biz.model.InternalMessage;
import cn.zensaro.biz.model.InternalUserInfo;
import cn.zensaro.biz.notify.MessageNotifier;
import cn.zensaro.biz.proto.message.Packet;
import cn.zensaro.common.event.EventDispatcher;
import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.event.MessageRetractEvent;
import ext.base.common.log.Logger;

import java.util.List;

/**
 * 消息撤回
 * 
 */
public class MessageRetractHandler extends PacketHandler {

    private static final String[] messages;
    private static final String TAG;

    static {
        String[] decoded = new String[6];
        String source = "";
        int state = -1;
        int slot = 0;
        outer: while (true) {
            char[] chars = source.toCharArray();
            int length;
            int count = length = chars.length;
            int index = 0;
            int pending;
            // pending means characters remain to be XOR-ed; the loop alternates between decoding
            // one character and checking whether index has reached length.
            if (count == 1) {
                pending = 1;
            } else {
                pending = 0;
            }
            while (true) {
                if (pending != 0) {
                    int next = index;
                    while (true) {
                        char c = chars[index];
                        int mod = next % 5;
                        chars[index] = (char) (c ^ (mod != 0 ? mod != 1 ? mod != 2 ? mod != 3 ? 16 : 70 : 49 : 8 : 127));
                        next++;
                        if (length != 0) {
                            break;
                        }
                        index = length;
                    }
                    index = next;
                    pending = 0;
                    continue;
                }
                if (length <= index) {
                    String value = new String(chars).intern();
                    if (state != 0) {
                        if (state != 1) {
                            if (state != 2) {
                                if (state != 3) {
                                    if (state == 4) {
                                        decoded[slot] = value;
                                        messages = decoded;
                                        TAG = MessageRetractHandler.class.getSimpleName();
                                        break outer;
                                    }
                                    decoded[slot] = value;
                                    source = "";
                                    state = 0;
                                    slot = 1;
                                } else {
                                    decoded[slot] = value;
                                    slot = 5;
                                    source = "";
                                    state = 4;
                                }
                            } else {
                                decoded[slot] = value;
                                source = "";
                                state = 3;
                                slot = 4;
                            }
                        } else {
                            decoded[slot] = value;
                            source = "";
                            state = 2;
                            slot = 3;
                        }
                    } else {
                        decoded[slot] = value;
                        source = "";
                        state = 1;
                        slot = 2;
                    }
                    break;
                }
                pending = 1;
            }
        }
    }

    public MessageRetractHandler(Packet packet) {
        super(packet);
    }

    @Override
    protected final void handle() {

        //发送方是当前用户时（跨设备同步），以接收方列表中的第一个用户为目标
        long uid = packet.getFromUid();
        List<Long> toUids;
        long targetUid;
        // When the local user sent the retraction from another device, the conversation is keyed
        // by the first recipient; otherwise the sender is the other party. For example, local uid
        // 10 with toUids [20, 30] targets 20.
        if ((uid == LocalConfig.getUid())&&((toUids = packet.getToUidList()) != null)&&(!toUids.isEmpty())){
        	targetUid = toUids.get(0);
        } else {
        	targetUid = uid;
        }
        InternalUserInfo from = ConversationManager2.getInstance().getUserInfo(uid);
        InternalUserInfo target = ConversationManager2.getInstance().getUserInfo(targetUid);
        // Only the target's info is checked here. retract is not called on this path; from is
        // handed to MessageRetractCallback together with this handler.
        if (target == null) {
            Logger.debug(TAG, messages[5]);
            new UserInfoTask(targetUid, new MessageRetractCallback(MessageRetractHandler.this,from),
            		false,false,true).execute();
            return;
        }
        retract(from, target);
    }

    final void retract(InternalUserInfo from, InternalUserInfo target) {
        long msgConversationId = packet.getConversationId();
        long msgId = packet.getMessageId();
        //优先使用会话id进行定位，若无会话id则按目标用户的用户名和appKey定位
        GroupConversation conversation;
        if (msgConversationId == 0) {
        	conversation = ConversationManager.getInstance().getConversationByUser(target.getUserName(), target.getAppKey());
        } else {
        	conversation = ConversationManager.getInstance().getConversationById(msgConversationId);
        }
        // If neither lookup finds a conversation, the method returns before updateRetractEvent, so
        // nothing is recorded for this event.
        if (conversation == null) {
            Logger.warn(TAG, messages[1]);
            return;
        }
        InternalMessage msg = (InternalMessage) conversation.getMessage(msgId);
        if (msg != null) {
            // A retraction by another user shows that user's display name plus messages[4]; a
            // retraction by the local user uses the fixed prompt in messages[2].
            String content = LocalConfig.getUid() !=  packet.getFromUid() ? 
            		from.getDisplayName(true) + messages[4] : messages[2];
            PromptContent promptContent = new PromptContent(content, PromptContent.PromptType.message_retract);
            Logger.info(TAG, new StringBuilder(messages[3]).append(promptContent.getPromptText()).toString());
            // The retraction is applied to the conversation before the event is posted, so
            // listeners of MessageRetractEvent receive the already updated message.
            conversation.retractMessage(msg, promptContent);
            EventDispatcher.getInstance().post(new MessageRetractEvent(conversation, msg));
            // Only when the retracted message is the conversation's latest, compared by server
            // message id, are the notifier and the stored latest message updated.
            if (msgId == conversation.getLatestMessage().getServerMessageId()) {
            	MessageNotifier.getInstance().updateMessage(msg);
                ConversationManager.getInstance().updateLatestMessage(conversation.getType(), conversation.getTargetId(),
                		 conversation.getTargetAppKey(), msg);
            }
        } else {
            Logger.info(TAG, messages[0]);
        }
        // Runs both when the message was found and when it was not, so the event id is stored
        // against msgId even when the message is absent locally.
        conversation.updateRetractEvent(msgId, packet.getEventId());
    }

}
