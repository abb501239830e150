package com.fenvino.android.account;

import com.fenvino.app.im.data.entity.ImMessage;
import com.fenvino.app.im.entity.ChatInfo;

import java.util.Comparator;
import java.util.List;

/** Orders chat rows by the time of their latest message, newest first; chats without messages go last. */
public class ChatInfoComparator implements Comparator<ChatInfo> {

    @Override
    public int compare(ChatInfo one, ChatInfo two) {
        return Long.compare(lastTime(two), lastTime(one));
    }

    private static long lastTime(ChatInfo chat) {
        List<ImMessage> messages = chat.getMessages();
        return messages == null || messages.isEmpty() ? 0 : messages.get(messages.size() - 1).msgTime;
    }
}
