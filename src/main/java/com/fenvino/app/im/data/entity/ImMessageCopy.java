/*
 * Room FTS4 virtual table im_message_info holding searchable copies of messages, with no primary
 * key field because an FTS table uses its implicit rowid. msg_id, chat_id, msgType, fromId,
 * content and contentType are full-text columns reached through the getters and setters. time,
 * groupId, userId and imAccount are @Ignore and exist only on the object.
 */
package com.fenvino.app.im.data.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Fts4;
import androidx.room.Ignore;

import java.io.Serializable;

@Fts4
@Entity(tableName = "im_message_info")
public class ImMessageCopy implements Serializable {
     /**
      * The fields below hold msgType as a String and contentType as an int rather than as these
      * enum types.
      */
     public enum MsgType {
        P2P, GROUP
    }
    public enum ContentType {
        MSG, ACCOUNT, GROUP
    }
    /**
     * Room reaches each private column through the matching getter and setter, so getMsg_id and
     * setMsg_id must keep the field's spelling.
     */
    @ColumnInfo(name = "msg_id")
    private String msg_id;

    @ColumnInfo(name = "chat_id")
    private String chat_id;

    @ColumnInfo(name = "msg_type")
    private String msgType;

    @ColumnInfo(name = "from_id")
    private String fromId;

    @ColumnInfo(name = "content")
    private String content;

    @ColumnInfo(name = "content_type")
    private int contentType;

    /**
     * Not a column, so a queried row has time 0 until setTime is called.
     */
    @Ignore
    private long time;   // 消息发送时间

    public String getMsg_id() {
        return msg_id;
    }

    public String getChat_id() {
        return chat_id;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getContent() {
        return content;
    }

    public int getContentType() {
        return contentType;
    }


    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public void setChat_id(String chat_id) {
        this.chat_id = chat_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    @Ignore
    private String groupId ;

    @Ignore
    private String userId;

    @Ignore
    private ImAccount imAccount;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public ImAccount getImAccount() {
        return imAccount;
    }

    public void setImAccount(ImAccount imAccount) {
        this.imAccount = imAccount;
    }

    /**
     * Includes time although it is not stored, and leaves out groupId, userId and imAccount.
     */
    @Override
    public String toString() {
        return "ImMessageCopy{" +
                "chat_id='" + chat_id + '\'' +
                ", msg_id='" + msg_id + '\'' +
                ", fromId='" + fromId + '\'' +
                ", msgType='" + msgType + '\'' +
                ", content='" + content + '\'' +
                ", contentType=" + contentType +
                ", time=" + time +
                '}';
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
