/*
 * Serializable holders for a message's media fields, one nested class per kind. Each field is read
 * and written only through its getter and setter, with no checks on the values.
 */
package com.fenvino.app.im.entity;

import java.io.Serializable;

/** The content of an IM message by kind: a picture, a video or a shared web page. */
public class InnerMessage implements Serializable {

    /**
     * A picture's remote URL and its local file path, with its size. Width and height are held as
     * strings, so a caller must parse them before doing any arithmetic.
     */
    public static class Picture implements Serializable {
        private String imgUrl;
        private String localPath;
        private String width;
        private String height;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getLocalPath() {
            return localPath;
        }

        public void setLocalPath(String localPath) {
            this.localPath = localPath;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }
    }

    /**
     * Holds only an image URL and a local image path for a video; no other field is declared.
     */
    public static class Video implements Serializable {
        private String imgUrl;
        private String localImgPath;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getLocalImgPath() {
            return localImgPath;
        }

        public void setLocalImgPath(String localImgPath) {
            this.localImgPath = localImgPath;
        }
    }

    /**
     * Declares no fields, so an instance carries only its type.
     */
    public static class PlatformWeb implements Serializable {
    }
}
