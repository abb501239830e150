/*
 * Lists the channels and the id of the default one. Nothing here checks that defaultId matches an
 * entry in channelList, so callers must handle a miss.
 */
package com.fenvino.android.entity;

import java.util.List;

/** The schoolyard page's channels and the one shown first. */
public class SchoolyardChannelEntity {
    private String defaultId;
    private List<ChannelEntity> channelList;

    public String getDefaultId() {
        return defaultId;
    }

    public void setDefaultId(String defaultId) {
        this.defaultId = defaultId;
    }

    public List<ChannelEntity> getChannelList() {
        return channelList;
    }

    public void setChannelList(List<ChannelEntity> channelList) {
        this.channelList = channelList;
    }
}
