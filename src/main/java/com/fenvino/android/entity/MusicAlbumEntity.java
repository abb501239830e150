/*
 * Wraps MusicAlbumBean, which holds an album's display fields with getters and setters. Below
 * those it keeps an id, an owner and a song list that have getters only. Songs are MusicBean
 * objects, so album pages and song lists share one row type.
 */
package com.fenvino.android.entity;

/** Music albums. */
public class MusicAlbumEntity {

    public static class MusicAlbumBean {
        private String albumName;
        private String singer;
        private String coverPath;
        private String introduce;
        /**
         * thumbNum and isThumb are text, so adding one to the count after a like means parsing it
         * ("41" becomes 42) and then writing it back as a string.
         */
        private String thumbNum;
        private String isThumb;

        public String getAlbumName() {
            return albumName;
        }

        public void setAlbumName(String albumName) {
            this.albumName = albumName;
        }

        public String getSinger() {
            return singer;
        }

        public void setSinger(String singer) {
            this.singer = singer;
        }

        public String getCoverPath() {
            return coverPath;
        }

        public void setCoverPath(String coverPath) {
            this.coverPath = coverPath;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public String getThumbNum() {
            return thumbNum;
        }

        public void setThumbNum(String thumbNum) {
            this.thumbNum = thumbNum;
        }

        public String getIsThumb() {
            return isThumb;
        }

        public void setIsThumb(String isThumb) {
            this.isThumb = isThumb;
        }

        /** The album's id, its owner and its songs (the album page). */
        private String albumId;
        /**
         * Like albumId, this field has no setter, so all three stay null for an object built
         * through the setters alone.
         */
        private String userId;
        private java.util.List<MusicBean> songs;

        public String getAlbumId() {
            return albumId;
        }

        public String getUserId() {
            return userId;
        }

        public java.util.List<MusicBean> getSongs() {
            return songs;
        }
    }
}
