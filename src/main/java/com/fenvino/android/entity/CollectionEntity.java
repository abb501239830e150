/*
 * Models a paged collection list: pagingParam and links sit beside a list of CollectionBean rows.
 * Each row describes one saved resource with its counters, flags, author info and optional image,
 * cover, audio or video details. The outer class also declares a second set of per-resource fields
 * whose names match those on CollectionBean, but they are separate storage, and writing one never
 * updates the other. Media and user types come from MsgCommentsEntity and MsgLikeEntity.
 * Everything is a plain accessor, so values are null until set and no call order matters.
 */
package com.fenvino.android.entity;

import java.util.List;

import me.fenvino.android.entity.LinkModel;

/**
 * 收藏列表实体类
 */

public class CollectionEntity {

    /**
     * Opaque String; nothing here interprets or advances it, so paging logic lives with whoever
     * reads it.
     */
    private String pagingParam;
    /**
     * Outer links list; each CollectionBean also has its own links list, and the two references
     * are unrelated.
     */
    private List<LinkModel> links;
    /**
     * The rows reference is returned exactly as set, so an empty list and null stay distinct, and
     * mutating the returned list changes this entity.
     */
    private List<CollectionBean> rows;


    public String getPagingParam() {
        return pagingParam;
    }

    public void setPagingParam(String pagingParam) {
        this.pagingParam = pagingParam;
    }

    public List<LinkModel> getLinks() {
        return links;
    }

    public void setLinks(List<LinkModel> links) {
        this.links = links;
    }

    public List<CollectionBean> getRows() {
        return rows;
    }

    public void setRows(List<CollectionBean> rows) {
        this.rows = rows;
    }

    /**
     * One collected resource; every counter is a String, so values such as likeNum or browseNum
     * must be parsed before arithmetic and may be null or non-numeric text.
     */
    public static class CollectionBean {

        private String commentNum;
        private String status;
        private String publishTime;
        private String likeNum;
        /**
         * userInfo and dynamicUserInfo are both MsgCommentsEntity.UserInfo but separate fields;
         * setting one leaves the other unchanged.
         */
        private MsgCommentsEntity.UserInfo userInfo;
        private String resContent;
        private String createTime;
        private String thumbNum;
        private String shareNum;
        private MsgCommentsEntity.UserInfo dynamicUserInfo;
        private String resId;
        /**
         * resType is kept as text, and no media field is chosen from it here; imageInfo, cover,
         * audioInfo and videoInfo can each be set or null whatever its value.
         */
        private String resType;
        private String browseNum;
        private MsgCommentsEntity.ImageThing imageInfo;
        private MsgCommentsEntity.Cover cover;
        private MsgCommentsEntity.AudioInfo audioInfo;
        /**
         * Video details use MsgLikeEntity.VideoInfo while the other media types come from
         * MsgCommentsEntity, so building a row needs types from both.
         */
        private MsgLikeEntity.VideoInfo videoInfo;
        /**
         * Flag fields such as isCollect, isAttention, isLike, isReveal and isThumb are Strings
         * rather than booleans, so each caller decides which text means true.
         */
        private String isCollect;
        private List<LinkModel> links;
        private String collectNum;
        private String isAttention;
        private String isLike;
        private String isReveal;
        private String isThumb;
        private String singer;
        /**
         * Separate from commentNum; nothing here relates the two counts.
         */
        private String totalCommentNum;

        public String getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(String commentNum) {
            this.commentNum = commentNum;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }



        public String getLikeNum() {
            return likeNum;
        }

        public void setLikeNum(String likeNum) {
            this.likeNum = likeNum;
        }

        public MsgCommentsEntity.UserInfo getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(MsgCommentsEntity.UserInfo userInfo) {
            this.userInfo = userInfo;
        }

        public String getResContent() {
            return resContent;
        }

        public void setResContent(String resContent) {
            this.resContent = resContent;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getThumbNum() {
            return thumbNum;
        }

        public void setThumbNum(String thumbNum) {
            this.thumbNum = thumbNum;
        }

        public String getShareNum() {
            return shareNum;
        }

        public void setShareNum(String shareNum) {
            this.shareNum = shareNum;
        }

        public MsgCommentsEntity.UserInfo getDynamicUserInfo() {
            return dynamicUserInfo;
        }

        public void setDynamicUserInfo(MsgCommentsEntity.UserInfo dynamicUserInfo) {
            this.dynamicUserInfo = dynamicUserInfo;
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

        public String getBrowseNum() {
            return browseNum;
        }

        public void setBrowseNum(String browseNum) {
            this.browseNum = browseNum;
        }

        public MsgCommentsEntity.ImageThing getImageInfo() {
            return imageInfo;
        }

        public void setImageInfo(MsgCommentsEntity.ImageThing imageInfo) {
            this.imageInfo = imageInfo;
        }

        public MsgCommentsEntity.Cover getCover() {
            return cover;
        }

        public void setCover(MsgCommentsEntity.Cover cover) {
            this.cover = cover;
        }

        public MsgCommentsEntity.AudioInfo getAudioInfo() {
            return audioInfo;
        }

        public void setAudioInfo(MsgCommentsEntity.AudioInfo audioInfo) {
            this.audioInfo = audioInfo;
        }

        public MsgLikeEntity.VideoInfo getVideoInfo() {
            return videoInfo;
        }

        public void setVideoInfo(MsgLikeEntity.VideoInfo videoInfo) {
            this.videoInfo = videoInfo;
        }

        public String getIsCollect() {
            return isCollect;
        }

        public void setIsCollect(String isCollect) {
            this.isCollect = isCollect;
        }

        public List<LinkModel> getLinks() {
            return links;
        }

        public void setLinks(List<LinkModel> links) {
            this.links = links;
        }

        public String getCollectNum() {
            return collectNum;
        }

        public void setCollectNum(String collectNum) {
            this.collectNum = collectNum;
        }

        public String getIsAttention() {
            return isAttention;
        }

        public void setIsAttention(String isAttention) {
            this.isAttention = isAttention;
        }

        public String getIsLike() {
            return isLike;
        }

        public void setIsLike(String isLike) {
            this.isLike = isLike;
        }

        public String getIsReveal() {
            return isReveal;
        }

        public void setIsReveal(String isReveal) {
            this.isReveal = isReveal;
        }

        public String getIsThumb() {
            return isThumb;
        }

        public void setIsThumb(String isThumb) {
            this.isThumb = isThumb;
        }

        public String getSinger() {
            return singer;
        }

        public void setSinger(String singer) {
            this.singer = singer;
        }

        public String getTotalCommentNum() {
            return totalCommentNum;
        }

        public void setTotalCommentNum(String totalCommentNum) {
            this.totalCommentNum = totalCommentNum;
        }
    }

    /**
     * These outer accessors come before their field declaration, which Java allows; this cover is
     * distinct from CollectionBean.cover.
     */
    public MsgCommentsEntity.Cover getCover() {
        return cover;
    }
    public void setCover(MsgCommentsEntity.Cover cover) {
        this.cover = cover;
    }

    /**
     * These outer fields share names with CollectionBean's fields but belong to the list wrapper
     * itself, so a row's values must be read from getRows() elements, not from here.
     */
    private MsgCommentsEntity.Cover cover;
    private String createTime;
    private MsgCommentsEntity.ImageThing imageInfo;
    private String isThumb;

    private MsgCommentsEntity.UserInfo userInfo;



    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public MsgCommentsEntity.ImageThing getImageInfo() {
        return imageInfo;
    }

    public void setImageInfo(MsgCommentsEntity.ImageThing imageInfo) {
        this.imageInfo = imageInfo;
    }

    public String getIsThumb() {
        return isThumb;
    }

    public void setIsThumb(String isThumb) {
        this.isThumb = isThumb;
    }

    public MsgCommentsEntity.UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(MsgCommentsEntity.UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Returns the outer resId declared below; it is never derived from any row.
     */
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

    /**
     * 资源id
     */
    private String resId;

    /**
     * 资源类型
     */
    private String resType;

    /**
     * Outer status, independent of each row's status field.
     */
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getResContent() {
        return resContent;
    }

    public void setResContent(String resContent) {
        this.resContent = resContent;
    }

    /**
     * 动态内容
     */
    private String resContent;

    /**
     * 点赞人数
     */
    private String thumbNum;
    /**
     * Declared beside thumbNum but unrelated to it; stays null until setVideoInfo is called.
     */
    private MsgLikeEntity.VideoInfo videoInfo;

    public String getThumbNum() {
        return thumbNum;
    }

    public void setThumbNum(String thumbNum) {
        this.thumbNum = thumbNum;
    }

    /**
     * Returns the stored VideoInfo reference without a copy, so changes made through it affect
     * this entity.
     */
    public MsgLikeEntity.VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(MsgLikeEntity.VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

}
