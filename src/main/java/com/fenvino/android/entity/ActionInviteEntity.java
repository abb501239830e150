/*
 * Makes an invitee Parcelable so it can travel between Android components inside an Intent or
 * Bundle. writeToParcel writes action, name and userId in that order, and the Parcel constructor
 * reads them back in the same order. The framework calls CREATOR to rebuild single instances and
 * arrays.
 */
package com.fenvino.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** One invitee picked for a new activity (userId); action "0" entries are named in the summary. */
public class ActionInviteEntity implements Parcelable {
    private String action;
    private String name;
    private String userId;

    /**
     * The empty constructor lets callers build an entry and then fill it through the setters.
     */
    public ActionInviteEntity() {
    }

    /**
     * The reads must follow writeToParcel's order exactly. If either side is reordered, values
     * land in the wrong fields without any error.
     */
    protected ActionInviteEntity(Parcel in) {
        action = in.readString();
        name = in.readString();
        userId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(action);
        dest.writeString(name);
        dest.writeString(userId);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the contents hold only strings and no file descriptors.
        return 0;
    }

    /**
     * The platform finds this public static field by its name when it unparcels. newArray returns
     * an array of the given size whose slots are all null.
     */
    public static final Creator<ActionInviteEntity> CREATOR = new Creator<ActionInviteEntity>() {
        @Override
        public ActionInviteEntity createFromParcel(Parcel in) {
            return new ActionInviteEntity(in);
        }

        @Override
        public ActionInviteEntity[] newArray(int size) {
            return new ActionInviteEntity[size];
        }
    };

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
