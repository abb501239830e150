/*
 * Holds six string fields about a user and an organisation and lets them pass between Android
 * components by implementing Parcelable. writeToParcel and the protected Parcel constructor form a
 * pair. The constructor must read the strings in exactly the order they were written, and that
 * order differs from the field declaration order.
 */
package com.fenvino.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveAnchorInfo implements Parcelable {
    /**
     * Android uses this static CREATOR to rebuild objects from a Parcel. createFromParcel
     * delegates to the Parcel constructor, and newArray only allocates an array of nulls.
     */
    public static final Creator<LiveAnchorInfo> CREATOR = new Creator<LiveAnchorInfo>() {
        public LiveAnchorInfo createFromParcel(Parcel parcel) {
            return new LiveAnchorInfo(parcel);
        }

        public LiveAnchorInfo[] newArray(int size) {
            return new LiveAnchorInfo[size];
        }
    };
    private String accountNickName;
    private String headAvatar;
    private String orgId;
    private String orgLogo;
    private String orgName;
    private String userId;

    /**
     * Returns 0 because only strings are written, with no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public LiveAnchorInfo() {
    }

    public String getAccountNickName() {
        return this.accountNickName;
    }

    public String getHeadAvatar() {
        return this.headAvatar;
    }

    public String getOrgId() {
        return this.orgId;
    }

    public String getOrgLogo() {
        return this.orgLogo;
    }

    public String getOrgName() {
        return this.orgName;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setAccountNickName(String accountNickName) {
        this.accountNickName = accountNickName;
    }

    public void setHeadAvatar(String headAvatar) {
        this.headAvatar = headAvatar;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setOrgLogo(String orgLogo) {
        this.orgLogo = orgLogo;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // The write order is userId, accountNickName, headAvatar, orgId, orgName, orgLogo. Adding
        // or moving a field here needs the same change in the Parcel constructor, or every later
        // read picks up the wrong string.
        parcel.writeString(this.userId);
        parcel.writeString(this.accountNickName);
        parcel.writeString(this.headAvatar);
        parcel.writeString(this.orgId);
        parcel.writeString(this.orgName);
        parcel.writeString(this.orgLogo);
    }

    protected LiveAnchorInfo(Parcel parcel) {
        this.userId = parcel.readString();
        this.accountNickName = parcel.readString();
        this.headAvatar = parcel.readString();
        this.orgId = parcel.readString();
        this.orgName = parcel.readString();
        this.orgLogo = parcel.readString();
    }
}
