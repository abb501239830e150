package com.fenvino.android.entity;

/** The share id the server opens for a share. */
public class ShareStartEntity {
    private String shareId;

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }
}
