/*
 * Holds two strings, an id and a path value, and implements Parcelable so it can be passed between
 * Android components, writing and reading both strings in the same order.
 */
package com.fenvino.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** A publish draft waiting to be sent again: its id and the picked files. */
public class FabuBean implements Parcelable {
    private String id;
    /**
     * A single string; how several files are packed into it is not defined here.
     */
    private String selectpath;

    public FabuBean() {
    }

    /**
     * Reads id before selectpath, matching writeToParcel; swapping either side swaps the two
     * values.
     */
    protected FabuBean(Parcel in) {
        id = in.readString();
        selectpath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(selectpath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FabuBean> CREATOR = new Creator<FabuBean>() {
        @Override
        public FabuBean createFromParcel(Parcel in) {
            return new FabuBean(in);
        }

        @Override
        public FabuBean[] newArray(int size) {
            return new FabuBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSelectpath() {
        return selectpath;
    }

    public void setSelectpath(String selectpath) {
        this.selectpath = selectpath;
    }
}
