package com.fenvino.android.entity;

import android.graphics.Bitmap;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of the cover picker: a frame (item type 1) at a time with its bitmap, or a blank padding
 * row (item type 2).
 */
public class FmEntity implements MultiItemEntity {
    private long interval;
    private Bitmap bitmap;
    private int itemType;

    /** A blank padding row at the ends of the frame list. */
    public FmEntity(long interval) {
        this(interval, null, 2);
    }

    /** A decoded frame. */
    public FmEntity(long interval, Bitmap bitmap) {
        this(interval, bitmap, 1);
    }

    public FmEntity(long interval, Bitmap bitmap, int itemType) {
        this.interval = interval;
        this.bitmap = bitmap;
        this.itemType = itemType;
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
