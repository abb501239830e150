/*
 * Stores one channel's id, name, type and web address as plain strings; nothing here checks that
 * the type is one of the listed values.
 */
package com.fenvino.android.entity;

/** One channel of the schoolyard page: type school, playGround or web. */
public class ChannelEntity {
    private String channelId;
    private String channelName;
    private String channelType;
    /**
     * Stored independently of channelType, so a non-web channel can still carry a value and a web
     * one can lack it.
     */
    private String webUrl;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}
