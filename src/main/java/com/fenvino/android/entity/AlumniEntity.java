/*
 * Makes an organisation Parcelable so it can pass between Android components inside an Intent or
 * Bundle. writeToParcel writes orgId, orgType and orgName in that order, and the Parcel
 * constructor reads them back in the same order. The framework calls CREATOR to rebuild instances
 * and arrays.
 */
package com.fenvino.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** An organisation (school, college, ...) picked as a space of a new activity or tribe. */
public class AlumniEntity implements Parcelable {
    private String orgId;
    private String orgType;
    private String orgName;

    /**
     * The empty constructor lets callers create an entry and fill it through the setters.
     */
    public AlumniEntity() {
    }

    /**
     * The reads must follow writeToParcel's order. If either side is reordered, values are swapped
     * between fields without any error.
     */
    protected AlumniEntity(Parcel in) {
        orgId = in.readString();
        orgType = in.readString();
        orgName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orgId);
        dest.writeString(orgType);
        dest.writeString(orgName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform finds this public static field by name when unparcelling. newArray returns an
     * array of the given size with every slot null.
     */
    public static final Creator<AlumniEntity> CREATOR = new Creator<AlumniEntity>() {
        @Override
        public AlumniEntity createFromParcel(Parcel in) {
            return new AlumniEntity(in);
        }

        @Override
        public AlumniEntity[] newArray(int size) {
            return new AlumniEntity[size];
        }
    };

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgType() {
        return orgType;
    }

    public void setOrgType(String orgType) {
        this.orgType = orgType;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }
}
