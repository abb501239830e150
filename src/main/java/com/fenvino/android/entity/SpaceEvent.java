package com.fenvino.android.entity;

/**
 * Payload of the like event a video detail sends back to the user's space: which post and the like
 * type.
 */
public class SpaceEvent {
    private String dynamicId;
    private int type;

    public String getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
