package com.fenvino.album;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One cell of the picture publish grid (RelesePicDisplayAdapter): the add cell (type 0) or a picked
 * picture's file (type 1).
 */
public class AlbumFile implements MultiItemEntity {
    private final String path;
    private final int itemType;

    public AlbumFile(String path, int itemType) {
        this.path = path;
        this.itemType = itemType;
    }

    public String getPath() {
        return path;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
