/*
 * Holds one acknowledgement message: its id, sender, send time, an ack type and a list of
 * acknowledged message ids, all kept by plain getters and setters.
 */
package com.fenvino.android.entity;

import java.util.List;

public class LiveAckMessage {
    /**
     * The two ack type values are offered as constants, but setAckType does not check against
     * them, so any string can be stored.
     */
    public static final String ACK_TYPE_0 = "0";
    public static final String ACK_TYPE_1 = "1";
    private List<String> ackMsgIdList;
    private String ackType;
    private String msgId;
    private String sendTime;
    private String sender;

    public List<String> getAckMsgIdList() {
        return this.ackMsgIdList;
    }

    public String getAckType() {
        return this.ackType;
    }

    public String getMsgId() {
        return this.msgId;
    }

    public String getSendTime() {
        return this.sendTime;
    }

    public String getSender() {
        return this.sender;
    }

    public void setAckMsgIdList(List<String> ackMsgIdList) {
        this.ackMsgIdList = ackMsgIdList;
    }

    public void setAckType(String ackType) {
        this.ackType = ackType;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }
}
