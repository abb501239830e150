/*
 * Turns message bodies delivered by the server into MessageRecord objects and files them into
 * conversations. createMessage parses one JSON body, rejects bad input, fills default target type
 * and app keys, stamps the server time and id, and sets status by direction. convertMessages
 * builds records for a whole batch of pushes, resolves one conversation from the first valid
 * record, counts received messages worth a notification, sorts the records and hands them to
 * addMessages as an asynchronous task. convertPushMessage and convertServerMessage handle a single
 * message through createMessage and then insertMessage, reporting their own failures through
 * MessageReceiver with error code 871315. STRINGS holds the log tags and texts used by every
 * method and is filled once in the static initializer.
 */
package cn.zensaro.biz.dispatch;

import android.text.TextUtils;

import cn.zensaro.biz.Session;
import cn.zensaro.biz.manager.ConversationManager;
import cn.zensaro.biz.model.GroupConversation;
import cn.zensaro.biz.model.MessageRecord;
import cn.zensaro.biz.protocol.proto.ConversationState;
import cn.zensaro.biz.protocol.proto.PushMessage;
import cn.zensaro.biz.protocol.proto.ServerMessage;
import cn.zensaro.biz.receiver.MessageReceiver;
import cn.zensaro.biz.util.StringUtils;
import cn.zensaro.biz.util.comparator.MessageComparator;
import cn.zensaro.core.task.Continuation;
import cn.zensaro.core.task.TaskExecutor;
import cn.zensaro.support.google.gson.k;
import cn.jpush.im.android.api.attr.MessageAttributes;
import cn.jpush.im.android.api.content.BaseContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.model.Message;
import ext.base.common.json.JsonUtils;
import ext.base.common.log.Logger;
import ext.base.config.app.AppConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class MessageConverter {

    /**
     * Read by every method as log tags and messages; assigned exactly once, when the static
     * initializer reaches its last slot.
     */
    private static final String[] STRINGS;

    // Decodes the XOR-masked string table.
    static {
        // Sized 23 because the state chain fills slots 0 through 22: the default branch fills slot
        // 0 and case 21 fills slot 22.
        String[] table = new String[23];
        String s = "";
        // Starting at -1 makes the first finished string fall into the default branch, which
        // writes slot 0 and moves to state 0.
        int state = -1;
        int slot = 0;
        outer: while (true) {
            char[] chars = s.toCharArray();
            int length;
            int size = length = chars.length;
            int pos = 0;
            int decode;
            if (size == 1) {
                decode = 1;
            } else {
                decode = 0;
            }
            // Alternates between checking whether every character is done and masking one more
            // character, until pos reaches length.
            while (true) {
                if (decode != 0) {
                    int cursor = pos;
                    while (true) {
                        char ch = chars[pos];
                        int mod = cursor % 5;
                        // Each character is XORed with one of five keys, picked by its index
                        // modulo 5.
                        chars[pos] = (char) (ch ^ (mod != 0 ? mod != 1 ? mod != 2 ? mod != 3 ? 20 : 10 : 62 : 111 : 74));
                        cursor++;
                        if (length != 0) {
                            break;
                        }
                        pos = length;
                    }
                    pos = cursor;
                    decode = 0;
                    continue;
                }
                if (length <= pos) {
                    // Interning lets equal strings share a single instance.
                    String value = new String(chars).intern();
                    switch (state) {
                        case 0:
                            table[slot] = value;
                            s = "";
                            state = 1;
                            slot = 2;
                            continue outer;
                        case 1:
                            table[slot] = value;
                            s = "";
                            state = 2;
                            slot = 3;
                            continue outer;
                        case 2:
                            table[slot] = value;
                            s = "";
                            state = 3;
                            slot = 4;
                            continue outer;
                        case 3:
                            table[slot] = value;
                            s = "";
                            state = 4;
                            slot = 5;
                            continue outer;
                        case 4:
                            table[slot] = value;
                            s = "";
                            state = 5;
                            slot = 6;
                            continue outer;
                        case 5:
                            table[slot] = value;
                            s = "";
                            state = 6;
                            slot = 7;
                            continue outer;
                        case 6:
                            table[slot] = value;
                            s = "";
                            state = 7;
                            slot = 8;
                            continue outer;
                        case 7:
                            table[slot] = value;
                            s = "";
                            state = 8;
                            slot = 9;
                            continue outer;
                        case 8:
                            table[slot] = value;
                            s = "";
                            state = 9;
                            slot = 10;
                            continue outer;
                        case 9:
                            table[slot] = value;
                            s = "";
                            state = 10;
                            slot = 11;
                            continue outer;
                        case 10:
                            table[slot] = value;
                            s = "";
                            state = 11;
                            slot = 12;
                            continue outer;
                        case 11:
                            table[slot] = value;
                            s = "";
                            state = 12;
                            slot = 13;
                            continue outer;
                        case 12:
                            table[slot] = value;
                            s = "";
                            state = 13;
                            slot = 14;
                            continue outer;
                        case 13:
                            table[slot] = value;
                            s = "";
                            state = 14;
                            slot = 15;
                            continue outer;
                        case 14:
                            table[slot] = value;
                            s = "";
                            state = 15;
                            slot = 16;
                            continue outer;
                        case 15:
                            table[slot] = value;
                            s = "";
                            state = 16;
                            slot = 17;
                            continue outer;
                        case 16:
                            table[slot] = value;
                            s = "";
                            state = 17;
                            slot = 18;
                            continue outer;
                        case 17:
                            table[slot] = value;
                            s = "";
                            state = 18;
                            slot = 19;
                            continue outer;
                        case 18:
                            table[slot] = value;
                            s = "";
                            state = 19;
                            slot = 20;
                            continue outer;
                        case 19:
                            table[slot] = value;
                            s = "";
                            state = 20;
                            slot = 21;
                            continue outer;
                        case 20:
                            table[slot] = value;
                            s = "";
                            state = 21;
                            slot = 22;
                            continue outer;
                        case 21:
                            table[slot] = value;
                            // The table becomes visible only after its last slot is written, so no
                            // method sees a partly filled array.
                            STRINGS = table;
                            break outer;
                        default:
                            table[slot] = value;
                            s = "";
                            state = 0;
                            slot = 1;
                            continue outer;
                    }
                }
                decode = 1;
            }
        }
    }

    /**
     * Builds records for one batch of pushes and adds them all to the conversation resolved from
     * the first push that parses. It returns a finished task holding null at once if no push
     * parses or no conversation can be found. Otherwise the returned task holds the sorted records
     * when addMessages finishes with true, and null in every other case.
     */
    public static TaskExecutor<List<MessageRecord>> convertMessages(long requestId, List<PushMessage> proto, Map<Long, ConversationState> convs, Collection<Long> receivedMsgIds, Collection<Long> sentIds) {
        List<MessageRecord> records = new ArrayList();
        // Sum of msgCount over received records that are newer than the conversation's last
        // message and whose server id is in receivedMsgIds. For example, two such pushes, one with
        // msgCount 3 and one with no count (so 1), give 4.
        long nbpush = 0;
        GroupConversation conv = null;
        MessageRecord latestPush = null;
        // Compared with each push's sender uid: a match marks the push as sent by this user,
        // anything else as received.
        long userId = Session.getUserId();
        for (PushMessage pushmsg : proto) {
            // Reset for every push, so received messages and sent ones with no state entry pass 0
            // and 0 to createMessage.
            int currentConvUnReceiptCnt = 0;
            long currentConvUnreceiptMTime = 0;
            MessageAttributes attr = new MessageAttributes();
            // The proto flag is negated: a push flagged no-notification gets showNotification
            // false.
            attr.setShowNotification(!pushmsg.getFlags().getNoNotification());
            attr.setCustomNotificationEnabled(pushmsg.getContent().getNotification().getCustomEnabled());
            attr.setNotificationTitle(pushmsg.getContent().getNotification().getTitle().toStringUtf8());
            attr.setNotificationText(pushmsg.getContent().getNotification().getText().toStringUtf8());
            attr.setNotificationAtPrefix(pushmsg.getContent().getNotification().getAtPrefix().toStringUtf8());
            // A push without a count counts as one message.
            attr.setMsgCount(pushmsg.getFlags().hasMsgCount() ? pushmsg.getFlags().getMsgCount() : 1);
            MessageDirect direct;
            String msgContent;
            long createTime;
            long serverMsgId;
            if (pushmsg.getFromUid() == userId) {
                // Only sent messages look up state, keyed by the push's message id; the unreceipt
                // count and time found there go onto the record.
                ConversationState state = convs.get(Long.valueOf(pushmsg.getMessageId()));
                if (state != null) {
                    currentConvUnReceiptCnt = state.getUnreceiptCount();
                    currentConvUnreceiptMTime = state.getUnreceiptMtime();
                    Logger.debug(STRINGS[1], STRINGS[7] + currentConvUnReceiptCnt + STRINGS[9] + currentConvUnreceiptMTime);
                }
                msgContent = pushmsg.getContent().getBody().toStringUtf8();
                direct = MessageDirect.send;
                createTime = pushmsg.getCreateTime();
                serverMsgId = pushmsg.getMessageId();
            } else {
                msgContent = pushmsg.getContent().getBody().toStringUtf8();
                direct = MessageDirect.receive;
                createTime = pushmsg.getCreateTime();
                serverMsgId = pushmsg.getMessageId();
            }
            // Passes shouldNotify true, so a body that fails validation is reported through
            // MessageReceiver and the push is skipped.
            MessageRecord record = createMessage(msgContent, direct, createTime, serverMsgId, currentConvUnReceiptCnt, currentConvUnreceiptMTime, attr, true);
            if (record != null) {
                records.add(record);
                // The conversation is resolved only once, from the first valid record; every later
                // record is added to that same conversation.
                if (conv == null) {
                    conv = getOrCreateConversation(record);
                }
                if (conv != null) {
                    // Notification count applies only to received messages newer than the
                    // conversation's last message and listed in receivedMsgIds; the push's
                    // msgCount is added, not 1.
                    if ((record.getDirect() == MessageDirect.receive) && (record.getCreateTime() > conv.getLastMessageTime()) && (receivedMsgIds.contains(record.getServerMessageId()))) {
                        nbpush += attr.getMsgCount();
                    }
                    // Each record takes the conversation's target info before it is handed to
                    // addMessages.
                    record.setTargetInfo(conv.getTargetInfo());
                }
                // Keeps the record with the greatest createTime; on a tie the earlier record
                // stays.
                if ((latestPush == null) || (record.getCreateTime() > latestPush.getCreateTime())) {
                    latestPush = record;
                }
            }
        }
        if (records.isEmpty()) {
            Logger.error(STRINGS[1], STRINGS[8]);
            return TaskExecutor.forResult(null);
        }
        if (conv == null) {
            Logger.error(STRINGS[1], STRINGS[0]);
            return TaskExecutor.forResult(null);
        }
        // Sorted with MessageComparator before addMessages, so the conversation receives them in
        // that comparator's order rather than arrival order.
        Collections.sort(records, new MessageComparator());
        TaskExecutor<Boolean> current = conv.addMessages(requestId, records, receivedMsgIds, sentIds, latestPush, nbpush);


        return current.continueWith(new Continuation<Boolean, List<MessageRecord>>() {
            @Override
            public List<MessageRecord> then(TaskExecutor<Boolean> task) {
                // A null or false result from addMessages turns into null for the caller.
                if ((task.getResult() != null) && (task.getResult().booleanValue())) {
                    return records;
                }
                return null;
            }
        });
    }

    /**
     * Parses and validates one JSON message body. It returns null when parsing fails or a check
     * fails; the check failures are reported through MessageReceiver only when shouldNotify is
     * true. Error codes: 871314 for missing fields, 871313 for an unsupported version, 871315 for
     * a non-numeric group or chatroom target. A parse failure is only logged. On success the
     * record carries the given direction, server time, server id and attributes.
     */
    public static MessageRecord createMessage(String msgContent, MessageDirect direct, long createTime, long serverMsgId, int currentConvUnReceiptCnt, long currentConvUnreceiptMTime, MessageAttributes attrs, boolean shouldNotify) {
        MessageRecord record = JsonUtils.fromJson(msgContent, MessageRecord.class);
        if (record == null) {
            Logger.error(STRINGS[1], STRINGS[18]);
            return null;
        }
        int version = record.getVersion();
        String targetId = record.getTargetID();
        String senderId = record.getFromID();
        String type_str = record.getContentTypeName();
        k content = record.getContentJson();
        int err;
        String errmsg;
        // Rejects a version of zero or less, an empty target or sender id, a missing type name or
        // missing content. All of these fields come from the parsed JSON.
        if ((version <= 0) || (StringUtils.isEmpty(targetId)) || (StringUtils.isEmpty(senderId)) || (type_str == null) || (content == null)) {
            err = 871314;
            errmsg = STRINGS[13];
            Logger.severe(STRINGS[1], STRINGS[19] + errmsg + STRINGS[15] + version + STRINGS[17] + targetId + STRINGS[16] + senderId + STRINGS[14] + type_str + STRINGS[20] + content);
            if (shouldNotify) {
                MessageReceiver.getInstance();
                MessageReceiver.reportError(err, errmsg, null);
            }
            return null;
        }

        // Only version 1 passes. Version 2 gets through the check above but stops here with
        // 871313.
        if (1 != record.getVersion()) {
            err = 871313;
            errmsg = STRINGS[11];
            Logger.severe(STRINGS[1], STRINGS[19] + errmsg + STRINGS[15] + record.getVersion());
            if (shouldNotify) {
                MessageReceiver.getInstance();
                MessageReceiver.reportError(err, errmsg, null);
            }
            return null;
        }

        // Group and chatroom targets must parse as a long. For example "12345" passes and "abc" is
        // rejected with 871315; single targets skip this check.
        if ((ConversationType.group == record.getTargetType()) || (ConversationType.chatroom == record.getTargetType())) {
            try {
                Long.parseLong(targetId);
            } catch (NumberFormatException e) {
                err = 871315;
                errmsg = STRINGS[4];
                Logger.severe(STRINGS[1], STRINGS[21]);
                if (shouldNotify) {
                    MessageReceiver.getInstance();
                    MessageReceiver.reportError(err, errmsg, null);
                }
                return null;
            }
        }

        ConversationType targetType = record.getTargetType();
        String targetAppKey = record.getTargetAppKey();
        String fromAppKey = record.getFromAppKey();

        // A record without a target type is treated as a single conversation, and the record is
        // updated to match.
        if (targetType == null) {
            Logger.warn(STRINGS[1], STRINGS[22]);
            targetType = ConversationType.single;
            record.setTargetType(targetType);
        }
        // A single target with no app key gets the app's own key, and so does an empty sender app
        // key below.
        if ((targetType == ConversationType.single) && (StringUtils.isEmpty(targetAppKey))) {
            record.setTargetAppKey(AppConfig.getAppKey());
        }
        if (StringUtils.isEmpty(fromAppKey)) {
            Logger.warn(STRINGS[1], STRINGS[12]);
            record.setFromAppKey(AppConfig.getAppKey());
        }
        // Server-side time and id replace whatever the JSON body held.
        record.setCreateTime(createTime);
        record.setServerMessageId(Long.valueOf(serverMsgId));
        ContentType contentType;
        // A type name outside ContentType becomes ContentType.unknown and keeps the whole raw body
        // in rawJson; the original name is still stored just below.
        try {
            contentType = ContentType.valueOf(type_str);
        } catch (IllegalArgumentException e) {
            Logger.error(STRINGS[1], STRINGS[10]);
            contentType = ContentType.unknown;
            record.rawJson = msgContent;
        }

        record.setContentType(contentType);
        record.setContentTypeName(type_str);
        BaseContent msgContent_ = BaseContent.fromJson(content, contentType);
        record.setContent(msgContent_);
        record.setDirect(direct);
        record.setAttributes(attrs);
        // Sent messages are marked send_success. When the unreceipt time is 0 the message's own
        // createTime is used: with createTime 5000 and no stored time, unreceiptMtime becomes
        // 5000.
        if (direct == MessageDirect.send) {
            record.setStatus(MessageStatus.send_success);
            record.setUnreceiptCnt(currentConvUnReceiptCnt);
            if (0L != currentConvUnreceiptMTime) {
                record.setUnreceiptMtime(currentConvUnreceiptMTime);
            } else {
                record.setUnreceiptMtime(createTime);
            }
        } else {
            // For a received single message the target is rewritten to the sender, so the record
            // files under the peer's conversation and not under this user.
            if (targetType == ConversationType.single) {
                record.setTargetAppKey(record.getFromAppKey());
                record.setTargetID(record.getFromID());
                record.setTargetName(record.getFromName());
            }
            // Content that needs an auto-download starts as receive_fail; otherwise the message
            // counts as received.
            if ((record.getContent() != null) && (record.getContent().needAutoDownloadWhenRecv())) {
                record.setStatus(MessageStatus.receive_fail);
            } else {
                record.setStatus(MessageStatus.receive_success);
            }
        }
        return record;
    }

    /**
     * Adds one record to its conversation and returns the stored record with the conversation's
     * target info, or null if the record or the conversation is missing.
     */
    private static Message insertMessage(MessageRecord record) {
        if (record == null) {
            return null;
        }
        GroupConversation conv = getOrCreateConversation(record);
        if (conv == null) {
            Logger.error(STRINGS[1], STRINGS[0]);
            return null;
        }
        // Only received messages newer than the conversation's last message ask for a
        // notification.
        boolean shouldNotify = (record.getDirect() == MessageDirect.receive) && (record.getCreateTime() > conv.getLastMessageTime());
        // Without attributes, as on the server-message path, the message counts as one; otherwise
        // msgCount from the push is used.
        int delta = 1;
        if (record.getAttributes() != null) {
            delta = record.getAttributes().getMsgCount();
        }
        MessageRecord result = conv.addMessage(record, shouldNotify, delta);
        if (result != null) {
            result.setTargetInfo(conv.getTargetInfo());
        }
        return result;
    }

    /**
     * Converts one server message and stores it. A null message or empty body is logged and
     * reported with 871315. Any exception thrown while building or storing the record is caught,
     * logged and reported the same way. A null from createMessage or insertMessage is returned as
     * is.
     */
    public static Message convertServerMessage(ServerMessage serverMsg, int reqeustId) {
        int COMMANDNOTIFICATIONPACKET_CODE = 871315;
        String COMMANDNOTIFICATIONPACKET_MSG = STRINGS[4];
        if (serverMsg == null) {
            Logger.severe(STRINGS[1], STRINGS[5]);
            MessageReceiver.getInstance();
            MessageReceiver.reportError(COMMANDNOTIFICATIONPACKET_CODE, COMMANDNOTIFICATIONPACKET_MSG, null);
            return null;
        }
        MessageDirect direct;
        // Direction follows the same rule as convertMessages: this user's uid means sent.
        if (serverMsg.getFromUid() == Session.getUserId()) {
            direct = MessageDirect.send;
        } else {
            direct = MessageDirect.receive;
        }
        String msgContent = serverMsg.getContent().toStringUtf8();
        if (TextUtils.isEmpty(msgContent)) {
            Logger.severe(STRINGS[1], STRINGS[5]);
            MessageReceiver.getInstance();
            MessageReceiver.reportError(COMMANDNOTIFICATIONPACKET_CODE, COMMANDNOTIFICATIONPACKET_MSG, null);
            return null;
        }
        try {
            Logger.debug(STRINGS[1], STRINGS[2] + msgContent);
            long createTime = serverMsg.getCreateTime();
            // No attributes are passed here, so insertMessage counts the message as one.
            MessageRecord record = createMessage(msgContent, direct, createTime, serverMsg.getMessageId(), reqeustId, createTime, null, true);

            Message with_conv = insertMessage(record);

            Logger.debug(STRINGS[1], STRINGS[6] + with_conv);
            return with_conv;
        } catch (Exception e) {
            Logger.info(STRINGS[1], STRINGS[3] + e.getMessage(), e);
            MessageReceiver.getInstance();
            MessageReceiver.reportError(COMMANDNOTIFICATIONPACKET_CODE, COMMANDNOTIFICATIONPACKET_MSG, null);
            return null;
        }
    }

    /**
     * Single-push version of convertServerMessage. It also builds notification attributes from the
     * push's flags and notification fields, in the same way convertMessages does, and reports
     * failures with 871315.
     */
    public static Message convertPushMessage(PushMessage pushmsg, int reqeustId) {
        int COMMANDNOTIFICATIONPACKET_CODE = 871315;
        String COMMANDNOTIFICATIONPACKET_MSG = STRINGS[4];
        if (pushmsg == null) {
            Logger.severe(STRINGS[1], STRINGS[5]);
            MessageReceiver.getInstance();
            MessageReceiver.reportError(COMMANDNOTIFICATIONPACKET_CODE, COMMANDNOTIFICATIONPACKET_MSG, null);
            return null;
        }
        MessageDirect direct;
        if (pushmsg.getFromUid() == Session.getUserId()) {
            direct = MessageDirect.send;
        } else {
            direct = MessageDirect.receive;
        }

        String msgContent = pushmsg.getContent().getBody().toStringUtf8();
        if (TextUtils.isEmpty(msgContent)) {
            Logger.severe(STRINGS[1], STRINGS[5]);
            MessageReceiver.getInstance();
            MessageReceiver.reportError(COMMANDNOTIFICATIONPACKET_CODE, COMMANDNOTIFICATIONPACKET_MSG, null);
            return null;
        }

        try {
            Logger.debug(STRINGS[1], STRINGS[2] + msgContent);
            MessageAttributes attr = new MessageAttributes();
            attr.setShowNotification(!pushmsg.getFlags().getNoNotification());
            attr.setCustomNotificationEnabled(pushmsg.getContent().getNotification().getCustomEnabled());
            attr.setNotificationTitle(pushmsg.getContent().getNotification().getTitle().toStringUtf8());
            attr.setNotificationText(pushmsg.getContent().getNotification().getText().toStringUtf8());
            attr.setNotificationAtPrefix(pushmsg.getContent().getNotification().getAtPrefix().toStringUtf8());
            attr.setMsgCount(pushmsg.getFlags().hasMsgCount() ? pushmsg.getFlags().getMsgCount() : 1);
            // The push's createTime is passed both as the record time and as the unreceipt time.
            MessageRecord record = createMessage(msgContent, direct, pushmsg.getCreateTime(), pushmsg.getMessageId(), reqeustId, pushmsg.getCreateTime(), attr, true);
            Message with_conv = insertMessage(record);
            Logger.debug(STRINGS[1], STRINGS[6] + with_conv);
            return with_conv;
        } catch (Exception e) {
            Logger.info(STRINGS[1], STRINGS[3] + e.getMessage(), e);
            MessageReceiver.getInstance();
            MessageReceiver.reportError(COMMANDNOTIFICATIONPACKET_CODE, COMMANDNOTIFICATIONPACKET_MSG, null);
        }
        return null;
    }

    /**
     * Asks ConversationManager for the conversation matching the record's target type, id and app
     * key, passing the record's time and target name. It returns null when the manager returns
     * null.
     */
    private static GroupConversation getOrCreateConversation(MessageRecord msgInfo) {
        String targetId = msgInfo.getTargetID();
        String targetName = msgInfo.getTargetName();
        String targetAppKey = msgInfo.getTargetAppKey();
        ConversationType targetType = msgInfo.getTargetType();
        ConversationManager cm = ConversationManager.getInstance();
        long createTime = msgInfo.getCreateTime();
        GroupConversation conv = cm.createConversation(targetType, targetId, targetAppKey, targetName, createTime);
        if (conv == null) {
            return null;
        }
        // Single conversations take the sender's name as display name; group and chatroom
        // conversations take the target name.
        if (targetType == ConversationType.single) {
            conv.setDisplayName(msgInfo.getFromName());
        } else {
            conv.setDisplayName(targetName);
        }
        return conv;
    }
}
