package com.fenvino.app.im.util;

import com.fenvino.android.account.ImAccountDao;
import com.fenvino.app.im.data.entity.ImMessage;
import com.fenvino.app.im.data.entity.NetMessage;
import com.fenvino.app.im.entity.ChatInfo;
import com.sitech.oncon.api.SIXmppMessage;

/** The app user id an IM account is kept under: the IM side uses the app's user ids as they are. */
public class ImUserIdResolver {

    public static String getUserId(String userId) {
        return userId;
    }

    /** Closes the IM store's database; the next read opens it again for the user now logged in. */
    public static void closeAllDb() {
        ImAccountDao.getInstance().closeDb();
    }

    /**
     * A tribe message of the server's history as a message of that tribe's conversation: sent by
     * the user (userId) or received from another member; its date is the send time in ms.
     */
    public static ImMessage parseNetHistoryMsg(NetMessage netMessage, String userId) {
        ImMessage message = new ImMessage();
        message.msgId = netMessage.getmMessageID();
        message.formId = netMessage.getmSender();
        message.toId = netMessage.getmGroupID();
        message.chatId = netMessage.getmGroupID();
        message.chatInfoType = ChatInfo.Type.GROUP;
        message.chatType = ChatInfo.Type.GROUP.ordinal();
        message.msgContent = netMessage.getmMessage();
        try {
            message.msgTime = Long.parseLong(netMessage.getmDate());
        } catch (NumberFormatException e) {
            message.msgTime = 0;
        }
        message.sourceType = userId != null && userId.equals(netMessage.getmSender())
                ? SIXmppMessage.SourceType.SEND_MESSAGE : SIXmppMessage.SourceType.RECEIVE_MESSAGE;
        return message;
    }
}
