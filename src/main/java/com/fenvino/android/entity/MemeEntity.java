/*
 * Wraps a single static holder, MemeBean, which describes one meme set by id, name, icon,
 * description and collection state. The outer class has no fields of its own.
 */
package com.fenvino.android.entity;

/** Meme (emoji set) lists: the shop and the user's collected sets. */
public class MemeEntity {

    public static class MemeBean {
        private String memeId;
        private String memeName;
        private String memeIcon;
        private String memeDesc;
        /**
         * Text rather than a boolean, so a caller tests collection state by comparing strings and
         * must allow for null when the value was never set.
         */
        private String isCollection;

        public String getMemeId() {
            return memeId;
        }

        public void setMemeId(String memeId) {
            this.memeId = memeId;
        }

        public String getMemeName() {
            return memeName;
        }

        public void setMemeName(String memeName) {
            this.memeName = memeName;
        }

        public String getMemeIcon() {
            return memeIcon;
        }

        public void setMemeIcon(String memeIcon) {
            this.memeIcon = memeIcon;
        }

        public String getMemeDesc() {
            return memeDesc;
        }

        public void setMemeDesc(String memeDesc) {
            this.memeDesc = memeDesc;
        }

        public String getIsCollection() {
            return isCollection;
        }

        public void setIsCollection(String isCollection) {
            this.isCollection = isCollection;
        }
    }
}
