/*
 * A plain data holder: getters and setters that store values without any checks. MessageStore
 * creates missing conversations through the three-argument constructor and later sets the name.
 */
package com.fenvino.app.im.entity;

import com.fenvino.app.im.data.entity.ImMessage;
import java.util.List;

/**
 * One conversation of the chat list: peer or group id and type, name, avatar, unread count, pin
 * icon and its messages.
 */
public class ChatInfo {
    private String chatId;
    private Type chatType;
    private String nikeName;
    private String headerUrl;
    private int top;
    private int noReadMsgCount;
    /**
     * May be null after the no-arg constructor. MessageStore replaces null with an empty list and
     * keeps the list ordered by msgTime, with no duplicate msgId.
     */
    private List<ImMessage> messages;

    /** A one-to-one or a group conversation. */
    public enum Type { P2P, GROUP }

    /**
     * Leaves every reference null and both counts at 0.
     */
    public ChatInfo() {
    }

    /**
     * Leaves the name, avatar, top and unread count unset; callers set them afterwards.
     */
    public ChatInfo(String chatId, Type chatType, List<ImMessage> messages) {
        this.chatId = chatId;
        this.chatType = chatType;
        this.messages = messages;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public Type getChatType() {
        return chatType;
    }

    public void setChatType(Type chatType) {
        this.chatType = chatType;
    }

    public String getNikeName() {
        return nikeName;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }

    public String getHeaderUrl() {
        return headerUrl;
    }

    public void setHeaderUrl(String headerUrl) {
        this.headerUrl = headerUrl;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getNoReadMsgCount() {
        return noReadMsgCount;
    }

    public void setNoReadMsgCount(int noReadMsgCount) {
        this.noReadMsgCount = noReadMsgCount;
    }

    public List<ImMessage> getMessages() {
        return messages;
    }

    public void setMessages(List<ImMessage> messages) {
        this.messages = messages;
    }
}
