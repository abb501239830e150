package com.fenvino.android.entity;

/** The status a tribe audit or invite answer ends in. */
public class TribeSatuesEntity {
    private String dealStatus;

    public String getDealStatus() {
        return dealStatus;
    }

    public void setDealStatus(String dealStatus) {
        this.dealStatus = dealStatus;
    }
}
