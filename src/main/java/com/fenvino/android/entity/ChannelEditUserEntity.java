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
}
