package com.fenvino.android.entity;

/** WeChat binding state of the user: whether one is bound, and its openId. */
public class WxAuthEntity {
    private String isHave;
    private String openId;

    public String getIsHave() {
        return isHave;
    }

    public void setIsHave(String isHave) {
        this.isHave = isHave;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
