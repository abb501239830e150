package com.fenvino.android.entity;

/**
 * A tribe as the IM layer keeps it (name and picture of its group), the join status the join
 * answer carries, and its creator's userId.
 */
public class TribeInfoEntity {
    private String tribeName;
    private String tribePic;
    private String joinStatus;
    private String userId;

    public String getTribeName() {
        return tribeName;
    }

    public void setTribeName(String tribeName) {
        this.tribeName = tribeName;
    }

    public String getTribePic() {
        return tribePic;
    }

    public void setTribePic(String tribePic) {
        this.tribePic = tribePic;
    }

    public String getJoinStatus() {
        return joinStatus;
    }

    public void setJoinStatus(String joinStatus) {
        this.joinStatus = joinStatus;
    }

    public String getUserId() {
        return userId;
    }
}
