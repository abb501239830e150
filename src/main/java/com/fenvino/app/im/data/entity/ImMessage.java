/*
 * Room entity for the message_info table. The columns hold a message's ids, type, time, text and
 * send state. The @Ignore fields carry display and transport data that Room never writes or reads,
 * so they are lost on each reload and the caller must fill them again after a query.
 */
package com.fenvino.app.im.data.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.fenvino.app.im.entity.ChatInfo;
import com.fenvino.app.im.entity.InnerMessage;
import com.sitech.oncon.api.SIXmppMessage;

import java.io.Serializable;

@Entity(tableName = "message_info")
public class ImMessage implements Serializable {

    /**
     * Room assigns mid on insert when it is 0.
     */
    @Expose(deserialize = false, serialize = false)
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public long mid;
    @ColumnInfo(name = "msg_id")
    public String msgId;
    @ColumnInfo(name = "form_id")
    public String formId;
    @ColumnInfo(name = "to_id")
    public String toId;
    @ColumnInfo(name = "chat_type")
    public int chatType;
    @ColumnInfo(name = "msg_type")
    public int msgType;
    @ColumnInfo(name = "msg_time")
    public long msgTime;
    @ColumnInfo(name = "msg_content")
    public String msgContent;
    @ColumnInfo(name = "send_status")
    public int sendStatus;
    @Ignore
    public ChatInfo.Type chatInfoType;
    @Ignore
    public InnerMessage innerMessage;
    @Ignore
    public String chatName;
    @Ignore
    public String chatId;
    @Ignore
    public SIXmppMessage.SourceType sourceType;
    /**
     * Ignored fields start at these defaults on every object Room builds from a row, so isExit is
     * 1 and progress and voice are 0 until set.
     */
    @Ignore
    public int progress = 0;
    @Ignore
    public int voice = 0;
    @Ignore
    public long time4show;
    @Ignore
    public String headerUrl;//头像
    @Ignore
    public String indentityUrl;//头像框
    @Ignore
    public String nikeName;//昵称
    @Ignore
    public String school;//底标
    @Ignore
    public long idx4showfirst;
    @Ignore
    public long time4showfirst;
    @Ignore
    public int original;
    @Ignore
    public int isExit = 1;
    /**
     * Lists only persisted columns, leaving out chatType and every ignored field.
     */
    @Override
    public String toString() {
        return "ImMessage{" +
                "mid=" + mid +
                ", msgId='" + msgId + '\'' +
                ", formId='" + formId + '\'' +
                ", toId='" + toId + '\'' +
                ", msgType=" + msgType +
                ", msgTime=" + msgTime +
                ", msgContent='" + msgContent + '\'' +
                ", sendStatus=" + sendStatus +
                '}';
    }
}
