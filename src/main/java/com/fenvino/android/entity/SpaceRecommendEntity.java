/*
 * Plain bean for one recommended user, with capacityInfo reusing IdentityEntity. The follow state
 * in isAttention and its button text in attion are separate strings, and nothing here keeps them
 * in step.
 */
package com.fenvino.android.entity;

/** A user recommended in a space, with the follow state and its button text (attion). */
public class SpaceRecommendEntity {
    private String userId;
    private String accountNickName;
    private String headAvatar;
    private IdentityEntity capacityInfo;
    private String orgName;
    /**
     * A string, not a boolean, so callers compare its text; it is null until set.
     */
    private String isAttention;
    /**
     * Changing isAttention does not update this field, so a caller that toggles the follow state
     * must set both.
     */
    private String attion;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccountNickName() {
        return accountNickName;
    }

    public void setAccountNickName(String accountNickName) {
        this.accountNickName = accountNickName;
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

    public String getAttion() {
        return attion;
    }

    public void setAttion(String attion) {
        this.attion = attion;
    }
}
