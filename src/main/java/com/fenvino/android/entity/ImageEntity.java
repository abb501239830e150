/*
 * Carries one uploaded image's stored path, file name and dimensions, all as Strings set without
 * any checks.
 */
package com.fenvino.android.entity;

/** One uploaded image: its stored path, size and file name. */
public class ImageEntity {
    private String path;
    /**
     * Width and height are text, so code that needs pixel numbers must parse both and handle null
     * or non-numeric values itself.
     */
    private String imgWidth;
    private String imgHeight;
    private String imgName;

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

    public String getImgName() {
        return imgName;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }
}
