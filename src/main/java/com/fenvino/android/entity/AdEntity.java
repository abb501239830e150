/*
 * The outer class is a namespace for AdRes, one advert. An advert has a type, a display duration,
 * a local path, and a jump target made of a jumpType plus a jumpUrl. All fields are strings and
 * are null until set.
 */
package com.fenvino.android.entity;

/** Start-up adverts. */
public class AdEntity {

    public static class AdRes {
        private String adType;
        /**
         * duration is text, so it must be parsed into a number before it can drive a timer. A null
         * or malformed value has to be handled at that point.
         */
        private String duration;
        private String localUrl;
        /**
         * jumpType and jumpUrl are set independently. Nothing here ensures a url is present for
         * any particular type.
         */
        private String jumpType;
        private String jumpUrl;

        public String getAdType() {
            return adType;
        }

        public void setAdType(String adType) {
            this.adType = adType;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getLocalUrl() {
            return localUrl;
        }

        public void setLocalUrl(String localUrl) {
            this.localUrl = localUrl;
        }

        public String getJumpType() {
            return jumpType;
        }

        public void setJumpType(String jumpType) {
            this.jumpType = jumpType;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }
    }
}
