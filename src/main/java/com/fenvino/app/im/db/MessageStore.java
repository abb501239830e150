package com.fenvino.app.im.db;

import com.fenvino.android.account.ImAccountDao;
import com.fenvino.android.account.ImAccountUtil;
import com.fenvino.android.account.ImDataChangeNotifier;
import com.fenvino.app.im.data.entity.ImMessage;
import com.fenvino.app.im.entity.ChatInfo;

import java.util.ArrayList;

import me.fenvino.android.utils.ThreadUtils;

/**
 * Puts messages into their conversation of the IM store (made when there is none yet), once by
 * message id and in time order, on the main thread where the screens read the conversations, and
 * tells the screens.
 */
public class MessageStore {

    public void insertMessage(ImMessage message) {
        ThreadUtils.runInMain(() -> {
            ChatInfo chat = ImAccountDao.getInstance().getDatas().get(message.chatId);
            if (chat == null) {
                chat = new ChatInfo(message.chatId, message.chatInfoType, new ArrayList<>());
                chat.setNikeName(message.chatInfoType == ChatInfo.Type.GROUP ? ImAccountUtil.getTribeName(message.chatId) : ImAccountUtil.getUserName(message.chatId));
                ImAccountDao.getInstance().getDatas().put(message.chatId, chat);
            }
            if (chat.getMessages() == null) chat.setMessages(new ArrayList<>());
            for (ImMessage stored : chat.getMessages()) {
                if (stored.msgId != null && stored.msgId.equals(message.msgId)) return;
            }
            int index = chat.getMessages().size();
            while (index > 0 && chat.getMessages().get(index - 1).msgTime > message.msgTime) index--;
            chat.getMessages().add(index, message);
            ImDataChangeNotifier.getInstance().notifyDataChanged(message.chatId);
        });
    }
}
