package com.fenvino.app.im.entity;

import java.util.ArrayList;
import java.util.List;

/** What a search in the chat list found: the conversations that matched. */
public class ImSearchResult {
    private final List<ChatInfo> chats = new ArrayList<>();

    public List<ChatInfo> getChats() {
        return chats;
    }
}
