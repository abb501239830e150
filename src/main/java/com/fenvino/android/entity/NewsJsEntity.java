/*
 * Every field is a string, so index, locationX, locationY, imgW and imgH must be parsed before
 * they can pick an element of imgList or size a view, and each is null when absent.
 */
package com.fenvino.android.entity;

import java.util.List;

/**
 * An image the detail page's web content asks to show: index in imgList and where it sits on
 * screen.
 */
public class NewsJsEntity {
    /**
     * A position into imgList kept as text; once parsed, it must lie between 0 and imgList.size()
     * - 1 to pick an image.
     */
    private String index;
    private List<MainRecycDataEntity.ImageBean> imgList;
    private String locationX;
    private String locationY;
    private String imgW;
    private String imgH;

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public List<MainRecycDataEntity.ImageBean> getImgList() {
        return imgList;
    }

    public void setImgList(List<MainRecycDataEntity.ImageBean> imgList) {
        this.imgList = imgList;
    }

    public String getLocationX() {
        return locationX;
    }

    public void setLocationX(String locationX) {
        this.locationX = locationX;
    }

    public String getLocationY() {
        return locationY;
    }

    public void setLocationY(String locationY) {
        this.locationY = locationY;
    }

    public String getImgW() {
        return imgW;
    }

    public void setImgW(String imgW) {
        this.imgW = imgW;
    }

    public String getImgH() {
        return imgH;
    }

    public void setImgH(String imgH) {
        this.imgH = imgH;
    }
}
