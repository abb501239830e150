/*
 * Plain holder for a share answer: the outer fields give the share id and link, and config nests
 * the card as a ShareInfo with its own title, subtitle, image and url. Nothing is computed or
 * checked.
 */
package com.fenvino.android.entity;

/**
 * The server's answer to a share: share id, link and the card to show; ShareInfo is the card sent
 * for type 11.
 */
public class ShareEntity {
    private String shareId;
    private String url;
    /**
     * Null until set, so readers of the card fields must check it first.
     */
    private ShareInfo config;

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ShareInfo getConfig() {
        return config;
    }

    public void setConfig(ShareInfo config) {
        this.config = config;
    }

    public static class ShareInfo {
        private String title;
        private String subTitle;
        private String image;
        /**
         * Separate from the outer ShareEntity url; the class never copies one to the other.
         */
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
