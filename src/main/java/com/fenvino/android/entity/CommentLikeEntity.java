/*
 * Holds one row of a like list: who liked, how they are shown, their identity and organization
 * name, and relation flags, all as plain values with accessors.
 */
package com.fenvino.android.entity;

/** One user who liked a post, with the follow state towards them. */
public class CommentLikeEntity {
    private String userId;
    private String accountNickname;
    private String headAvatar;
    /**
     * A nested IdentityEntity whose fields are never read here; it is null until set.
     */
    private IdentityEntity capacityInfo;
    private String orgName;
    /**
     * isAttention and isReveal are strings rather than booleans, so any check must compare string
     * values, and a missing value reads as null rather than false.
     */
    private String isAttention;
    private String isReveal;
    private String createTime;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccountNickname() {
        return accountNickname;
    }

    public void setAccountNickname(String accountNickname) {
        this.accountNickname = accountNickname;
    }

    public String getHeadAvatar() {
        return headAvatar;
    }

    public void setHeadAvatar(String headAvatar) {
        this.headAvatar = headAvatar;
    }

    public IdentityEntity getCapacityInfo() {
        return capacityInfo;
    }

    public void setCapacityInfo(IdentityEntity capacityInfo) {
        this.capacityInfo = capacityInfo;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }

    public String getIsReveal() {
        return isReveal;
    }

    public void setIsReveal(String isReveal) {
        this.isReveal = isReveal;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
