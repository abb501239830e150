/*
 * Carries a user's nickname, avatar and id together with a dynamicId, dynamicType and msgType, all
 * as Strings stored and returned unchanged by their setters and getters, so any field stays null
 * until set.
 */
package com.fenvino.android.entity;

public class VidFindNewEntity {
    private String accountNickName;
    private String dynamicId;
    private String dynamicType;
    private String headAvatar;
    /**
     * msgType and dynamicType are free text; no allowed values are defined here, so the code
     * reading them decides how to branch.
     */
    private String msgType;
    private String userId;

    public String getAccountNickName() {
        return accountNickName;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public String getDynamicType() {
        return dynamicType;
    }

    public String getHeadAvatar() {
        return headAvatar;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getUserId() {
        return userId;
    }

    public void setAccountNickName(String accountNickName) {
        this.accountNickName = accountNickName;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public void setDynamicType(String dynamicType) {
        this.dynamicType = dynamicType;
    }

    public void setHeadAvatar(String headAvatar) {
        this.headAvatar = headAvatar;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
