/*
 * Holds one row of a follower or following list: the user's id, nickname, avatar and identity,
 * plus three relation values, all stored as-is with accessors and no logic.
 */
package com.fenvino.android.entity;

/** One follower or followed user with the relation between the two. */
public class FansEntity {
    private String userId;
    private String accountNickname;
    private String headAvatar;
    /**
     * Null until set; this class never reads into it.
     */
    private IdentityEntity capacityInfo;
    /**
     * isAttention, relationType and isRoommate are separate strings; nothing here derives one from
     * another, so changing the follow state through setIsAttention leaves relationType as it was.
     */
    private String isAttention;
    private String relationType;
    private String isRoommate;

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

    public String getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }

    public String getRelationType() {
        return relationType;
    }

    public void setRelationType(String relationType) {
        this.relationType = relationType;
    }

    public String getIsRoommate() {
        return isRoommate;
    }

    public void setIsRoommate(String isRoommate) {
        this.isRoommate = isRoommate;
    }
}
