/*
 * Holds one channel's name and id as two plain strings with getters and setters.
 */
package com.fenvino.android.entity;

/** A channel the user may publish to. */
public class ChannelEditUserEntity {
    private String channelName;

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    /**
     * Declared after the name's accessors, yet an ordinary field like channelName.
     */
    private String channelId;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
