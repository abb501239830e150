// Stand-in for Album's AlbumFile: one image or video of the device's media store.
package com.yanzhenjie.album;

public class AlbumFile {
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    private String mPath;
    private String mBucketName;
    private String mMimeType;
    private long mAddDate;
    private float mLatitude;
    private float mLongitude;
    private long mSize;
    private long mDuration;
    private String mThumbPath;
    private int mMediaType;
    private int mWidth;
    private int mHeight;
    private boolean isChecked;
    private boolean isDisable;

    public AlbumFile(String path, String bucketName, String mimeType, long addDate, long size, int mediaType) {
        this.mPath = path;
        this.mBucketName = bucketName;
        this.mMimeType = mimeType;
        this.mAddDate = addDate;
        this.mSize = size;
        this.mMediaType = mediaType;
        // The thumbnail path is always the file's own path here, whereas the library sets it
        // separately.
        this.mThumbPath = path;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        this.mPath = path;
    }

    public String getBucketName() {
        return mBucketName;
    }

    public String getMimeType() {
        return mMimeType;
    }

    public long getAddDate() {
        return mAddDate;
    }

    public float getLatitude() {
        return mLatitude;
    }

    public float getLongitude() {
        return mLongitude;
    }

    public long getSize() {
        return mSize;
    }

    public long getDuration() {
        return mDuration;
    }

    public String getThumbPath() {
        return mThumbPath;
    }

    public int getMediaType() {
        return mMediaType;
    }

    public int getmWidth() {
        return mWidth;
    }

    public void setmWidth(int width) {
        mWidth = width;
    }

    public int getmHeight() {
        return mHeight;
    }

    public void setmHeight(int height) {
        mHeight = height;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isDisable() {
        // Nothing in this stub sets this flag, so it stays false, whereas the library's AlbumFile
        // has a setter for it.
        return isDisable;
    }
}
