/*
 * Parcelable holder for one region entry with five String fields, so it can be passed in an Intent
 * or Bundle; the Parcel constructor and writeToParcel must keep the same field order.
 */
package com.fenvino.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** One region picked for an activity's address. */
public class YCAddressAdd implements Parcelable {
    private String id;
    private String name;
    private String shortCode;
    private String parentId;
    private String cityName;

    /**
     * The no-argument constructor leaves every field null; code outside parceling uses it with the
     * setters.
     */
    public YCAddressAdd() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them (id, name, shortCode,
     * parentId, cityName); a field added on only one side, or in a different place, shifts every
     * later value into the wrong field.
     */
    protected YCAddressAdd(Parcel in) {
        id = in.readString();
        name = in.readString();
        shortCode = in.readString();
        parentId = in.readString();
        cityName = in.readString();
    }

    /**
     * Parcel.writeString accepts null, so a region with unset fields still writes and reads back
     * with those fields null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(shortCode);
        dest.writeString(parentId);
        dest.writeString(cityName);
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild the object; newArray only
     * allocates an empty array of the given size.
     */
    public static final Creator<YCAddressAdd> CREATOR = new Creator<YCAddressAdd>() {
        @Override
        public YCAddressAdd createFromParcel(Parcel in) {
            return new YCAddressAdd(in);
        }

        @Override
        public YCAddressAdd[] newArray(int size) {
            return new YCAddressAdd[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortCode() {
        return shortCode;
    }

    public void setShortCode(String shortCode) {
        this.shortCode = shortCode;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
