/*
 * Plain holder for one group-search hit: group id, text, message id, sender and date. Each is a
 * String set and read through m-prefixed accessors. It is not a Room entity, so nothing here is
 * stored.
 */
package com.fenvino.app.im.data.entity;

/**
 * 搜索小组消息，model
 */

public class NetMessage {
    private String mGroupID;
    private String mMessage;
    private String mMessageID;
    private String mSender;
    /**
     * Kept as text, so any parsing or ordering by date is left to callers.
     */
    private String mDate;

    public String getmDate() {
        return mDate;
    }

    public void setmDate(String mDate) {
        this.mDate = mDate;
    }

    public String getmGroupID() {
        return mGroupID;
    }

    public void setmGroupID(String mGroupID) {
        this.mGroupID = mGroupID;
    }

    public String getmMessage() {
        return mMessage;
    }

    public void setmMessage(String mMessage) {
        this.mMessage = mMessage;
    }

    public String getmMessageID() {
        return mMessageID;
    }

    public void setmMessageID(String mMessageID) {
        this.mMessageID = mMessageID;
    }

    public String getmSender() {
        return mSender;
    }

    public void setmSender(String mSender) {
        this.mSender = mSender;
    }

}
