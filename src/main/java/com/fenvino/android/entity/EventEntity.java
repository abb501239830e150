package com.fenvino.android.entity;

/** Payload of the follow event that keeps a user's follow state the same across lists. */
public class EventEntity {
    private String userId;
    private String isAttention;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }
}
