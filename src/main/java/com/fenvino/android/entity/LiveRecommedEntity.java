package com.fenvino.android.entity;

/** A live room recommended at start-up. */
public class LiveRecommedEntity {
    private String channel;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
