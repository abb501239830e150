/*
 * Room entity for the chat_info table, keeping one summary row per chat: its last message's type,
 * sender, text and time, plus an unread count.
 */
package com.fenvino.app.im.data.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;

@Entity(tableName = "chat_info")
public class ImChatEntity {

    /**
     * Local row key. With autoGenerate, a value of 0 lets Room assign the next rowid on insert.
     * The Expose flags keep it out of Gson output only when Gson honours Expose.
     */
    @Expose(deserialize = false, serialize = false)
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public long cid;
    @ColumnInfo(name = "chat_id")
    public String chatId;
    @ColumnInfo(name = "chat_type")
    public int chatType;
    @ColumnInfo(name = "last_content_type")
    public int lastContentType;
    @ColumnInfo(name = "last_send_user_id")
    public String lastSendUserId;
    @ColumnInfo(name = "no_read_msg_count")
    public int noReadMsgCount;
    @ColumnInfo(name = "last_content_time")
    public long lastContentTime;
    @ColumnInfo(name = "last_content")
    public String lastContent;
    @ColumnInfo(name = "last_content_extion")
    public String lastContentExtion;

    /**
     * Omits lastContentExtion, so log lines never show that column.
     */
    @Override
    public String toString() {
        return "ImChatEntity{" +
                "cid=" + cid +
                ", chatId='" + chatId + '\'' +
                ", chatType=" + chatType +
                ", lastContentType=" + lastContentType +
                ", lastSendUserId='" + lastSendUserId + '\'' +
                ", lastContent='" + lastContent + '\'' +
                ", lastContentTime=" + lastContentTime +
                ", noReadMsgCount=" + noReadMsgCount +
                '}';
    }
}
