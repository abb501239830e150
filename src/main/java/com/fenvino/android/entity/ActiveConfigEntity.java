/*
 * Holds one image path together with its width and height, all stored as strings.
 */
package com.fenvino.android.entity;

/** The activity page's configured image. */
public class ActiveConfigEntity {
    private String path;
    /**
     * To get an aspect ratio, both strings must be parsed, and a null or zero height must be
     * guarded against. For example, "750" and "300" give 750 / 300 = 2.5.
     */
    private String imgWidth;
    private String imgHeight;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(String imgWidth) {
        this.imgWidth = imgWidth;
    }

    public String getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(String imgHeight) {
        this.imgHeight = imgHeight;
    }
}
