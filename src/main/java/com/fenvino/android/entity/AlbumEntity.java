/*
 * Implements the adapter library's MultiItemEntity, so a multi-type list adapter calls getItemType
 * to pick each row's layout. That value comes from the public field mitemType. The other fields
 * hold a media file's metadata: path, bucket, add date, duration, location, media and mime type,
 * size and thumbnail. The class also keeps checked and disabled flags plus the upload state and
 * the resulting url.
 */
package com.fenvino.android.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A picked picture of a report, with its upload state (1 running, 2 done, 3 failed) and uploaded
 * url; item type 0 is the add button.
 */
public class AlbumEntity implements MultiItemEntity {
    /** 1, a picked picture, unless set to 0 for the add button (ReportActivity.addPicAdd). */
    public int mitemType = 1;
    private String mPath;
    private String mBucketName;
    private long mAddDate;
    private long mDuration;
    /**
     * Latitude and longitude are primitive floats, so an unset location reads as 0.0, 0.0 rather
     * than null.
     */
    private float mLatitude;
    private float mLongitude;
    private int mMediaType;
    private String mMimeType;
    private long mSize;
    private String mThumbPath;
    /**
     * checked and disable both default to false.
     */
    private boolean checked;
    private boolean disable;
    /**
     * A fresh entity has state 0, which is outside 1, 2 and 3, until setUpload is called.
     */
    private int upload;
    /**
     * url stays null until setUrl is called. mPath holds the picked picture's path separately.
     */
    private String url;

    @Override
    public int getItemType() {
        return mitemType;
    }

    public String getmPath() {
        return mPath;
    }

    public void setmPath(String mPath) {
        this.mPath = mPath;
    }

    public String getmBucketName() {
        return mBucketName;
    }

    public void setmBucketName(String mBucketName) {
        this.mBucketName = mBucketName;
    }

    public long getmAddDate() {
        return mAddDate;
    }

    public void setmAddDate(long mAddDate) {
        this.mAddDate = mAddDate;
    }

    public long getmDuration() {
        return mDuration;
    }

    public void setmDuration(long mDuration) {
        this.mDuration = mDuration;
    }

    public float getmLatitude() {
        return mLatitude;
    }

    public void setmLatitude(float mLatitude) {
        this.mLatitude = mLatitude;
    }

    public float getmLongitude() {
        return mLongitude;
    }

    public void setmLongitude(float mLongitude) {
        this.mLongitude = mLongitude;
    }

    public int getmMediaType() {
        return mMediaType;
    }

    public void setmMediaType(int mMediaType) {
        this.mMediaType = mMediaType;
    }

    public String getmMimeType() {
        return mMimeType;
    }

    public void setmMimeType(String mMimeType) {
        this.mMimeType = mMimeType;
    }

    public long getmSize() {
        return mSize;
    }

    public void setmSize(long mSize) {
        this.mSize = mSize;
    }

    public String getmThumbPath() {
        return mThumbPath;
    }

    public void setmThumbPath(String mThumbPath) {
        this.mThumbPath = mThumbPath;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isDisable() {
        return disable;
    }

    public void setDisable(boolean disable) {
        this.disable = disable;
    }

    /**
     * Despite the is- prefix, this returns the int state, not a boolean. Compare it with the state
     * numbers.
     */
    public int isUpload() {
        return upload;
    }

    public void setUpload(int upload) {
        this.upload = upload;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
