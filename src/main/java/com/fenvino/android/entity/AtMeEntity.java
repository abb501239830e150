/*
 * Holds one page of mention records: a paging string and a list of AtMeBean rows, each pairing the
 * mentioning content with two users and a video. The classes only store and return values; nothing
 * here parses, validates or pages. The row type borrows its user and video types from
 * MsgCommentsEntity and its link type from another package, so changing those types changes this
 * shape too.
 */
package com.fenvino.android.entity;

import java.util.List;
import me.fenvino.android.entity.LinkModel;

/** One page of mentions of the user. */
public class AtMeEntity {
    /**
     * Kept as an opaque string and returned as-is; nothing here reads or advances it.
     */
    private String pagingParam;
    /**
     * The list reference is stored and handed back as the same object, so changes made through
     * getRows show up in this entity; it stays null until set.
     */
    private List<AtMeBean> rows;

    public String getPagingParam() {
        return pagingParam;
    }

    public void setPagingParam(String pagingParam) {
        this.pagingParam = pagingParam;
    }

    public List<AtMeBean> getRows() {
        return rows;
    }

    public void setRows(List<AtMeBean> rows) {
        this.rows = rows;
    }

    public static class AtMeBean {
        private String dynamicId;
        private String resId;
        private String resType;
        private String resContent;
        private List<LinkModel> links;
        /**
         * The time is kept as a raw string, so any sorting or formatting needs parsing first.
         */
        private String atTime;
        /**
         * userInfo and dynamicUserInfo share a type but are set and read independently, so filling
         * one never fills the other.
         */
        private MsgCommentsEntity.UserInfo userInfo;
        private MsgCommentsEntity.UserInfo dynamicUserInfo;
        private MsgCommentsEntity.VideoInfo videoInfo;

        public String getDynamicId() {
            return dynamicId;
        }

        public void setDynamicId(String dynamicId) {
            this.dynamicId = dynamicId;
        }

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

        public String getResContent() {
            return resContent;
        }

        public void setResContent(String resContent) {
            this.resContent = resContent;
        }

        public List<LinkModel> getLinks() {
            return links;
        }

        public void setLinks(List<LinkModel> links) {
            this.links = links;
        }

        public String getAtTime() {
            return atTime;
        }

        public void setAtTime(String atTime) {
            this.atTime = atTime;
        }

        public MsgCommentsEntity.UserInfo getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(MsgCommentsEntity.UserInfo userInfo) {
            this.userInfo = userInfo;
        }

        public MsgCommentsEntity.UserInfo getDynamicUserInfo() {
            return dynamicUserInfo;
        }

        public void setDynamicUserInfo(MsgCommentsEntity.UserInfo dynamicUserInfo) {
            this.dynamicUserInfo = dynamicUserInfo;
        }

        public MsgCommentsEntity.VideoInfo getVideoInfo() {
            return videoInfo;
        }

        public void setVideoInfo(MsgCommentsEntity.VideoInfo videoInfo) {
            this.videoInfo = videoInfo;
        }
    }
}
