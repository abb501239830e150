/*
 * Holds a page of like messages. Each MsgLikeBean names the liked resource by id and type, carries
 * optional cover, video and music parts, and holds two MsgCommentsEntity.UserInfo records for the
 * liker and the owner of the liked post. The VideoInfo declared here also serves as the cover's
 * type. No method does more than read or write a field.
 */
package com.fenvino.android.entity;

import java.util.List;

/** One page of like messages, and the video part other entities share. */
public class MsgLikeEntity {
    private String pagingParam;
    private List<MsgLikeBean> rows;

    public String getPagingParam() {
        return pagingParam;
    }

    public void setPagingParam(String pagingParam) {
        this.pagingParam = pagingParam;
    }

    public List<MsgLikeBean> getRows() {
        return rows;
    }

    public void setRows(List<MsgLikeBean> rows) {
        this.rows = rows;
    }

    public static class MsgLikeBean {
        private String resId;
        /**
         * Text, not an enum. This class does not enforce which of cover, videoInfo and musicInfo
         * is filled for a given type, so callers must null-check each one.
         */
        private String resType;
        /**
         * Typed as VideoInfo, so the cover image is read through getCoverUrl, getCoverW and
         * getCoverH, and its url and time may stay null.
         */
        private VideoInfo cover;
        private VideoInfo videoInfo;
        private MusicInfo musicInfo;
        /**
         * The liker and the post's author share the UserInfo type, so swapping the two getters
         * would show the wrong person without any error.
         */
        private MsgCommentsEntity.UserInfo thumbUserInfo;
        private MsgCommentsEntity.UserInfo dynamicUserInfo;

        public String getResId() {
            return resId;
        }

        public void setResId(String resId) {
            this.resId = resId;
        }

        public String getResType() {
            return resType;
        }

        public void setResType(String resType) {
            this.resType = resType;
        }

        public VideoInfo getCover() {
            return cover;
        }

        public void setCover(VideoInfo cover) {
            this.cover = cover;
        }

        public VideoInfo getVideoInfo() {
            return videoInfo;
        }

        public void setVideoInfo(VideoInfo videoInfo) {
            this.videoInfo = videoInfo;
        }

        public MusicInfo getMusicInfo() {
            return musicInfo;
        }

        public void setMusicInfo(MusicInfo musicInfo) {
            this.musicInfo = musicInfo;
        }

        public MsgCommentsEntity.UserInfo getThumbUserInfo() {
            return thumbUserInfo;
        }

        public void setThumbUserInfo(MsgCommentsEntity.UserInfo thumbUserInfo) {
            this.thumbUserInfo = thumbUserInfo;
        }

        public MsgCommentsEntity.UserInfo getDynamicUserInfo() {
            return dynamicUserInfo;
        }

        public void setDynamicUserInfo(MsgCommentsEntity.UserInfo dynamicUserInfo) {
            this.dynamicUserInfo = dynamicUserInfo;
        }

        public static class MusicInfo {
            /**
             * Held as text; this class does not define its possible values.
             */
            private String status;

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }
    }

    public static class VideoInfo {
        private String url;
        private String coverUrl;
        private String coverW;
        private String coverH;
        /**
         * Text with no unit or format fixed here, so a caller that formats a duration must parse
         * it first.
         */
        private String time;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public String getCoverW() {
            return coverW;
        }

        public void setCoverW(String coverW) {
            this.coverW = coverW;
        }

        public String getCoverH() {
            return coverH;
        }

        public void setCoverH(String coverH) {
            this.coverH = coverH;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
