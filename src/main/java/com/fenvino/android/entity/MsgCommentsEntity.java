/*
 * Holds a page of comment messages and the shared shapes that several message lists reuse. The
 * paging string and rows describe the page, and each MsgCommentsBean reaches its commenter through
 * CommentInfoBean and then UserInfo. Cover, ImageThing and VideoInfo each carry a path plus width
 * and height as text, and AudioInfo has no fields. All object fields start null, and getters
 * return the stored references.
 */
package com.fenvino.android.entity;

import java.util.List;

/**
 * One page of comment messages, and the user, cover, image, audio and video parts other message
 * lists share.
 */
public class MsgCommentsEntity {
    private String pagingParam;
    /**
     * Null until set, so iterating it directly on an unset page throws NullPointerException.
     */
    private List<MsgCommentsBean> rows;

    public String getPagingParam() {
        return pagingParam;
    }

    public void setPagingParam(String pagingParam) {
        this.pagingParam = pagingParam;
    }

    public List<MsgCommentsBean> getRows() {
        return rows;
    }

    public void setRows(List<MsgCommentsBean> rows) {
        this.rows = rows;
    }

    public static class MsgCommentsBean {
        /**
         * Reaching the commenter takes two hops, getCommentInfo and then getUserInfo, and either
         * one can return null.
         */
        private CommentInfoBean commentInfo;

        public CommentInfoBean getCommentInfo() {
            return commentInfo;
        }

        public void setCommentInfo(CommentInfoBean commentInfo) {
            this.commentInfo = commentInfo;
        }

        public static class CommentInfoBean {
            private UserInfo userInfo;

            public UserInfo getUserInfo() {
                return userInfo;
            }

            public void setUserInfo(UserInfo userInfo) {
                this.userInfo = userInfo;
            }
        }
    }

    /**
     * MsgLikeEntity also uses this type for both the liker and the post author, so a change here
     * affects like messages too.
     */
    public static class UserInfo {
        private String userId;
        private String accountNickname;
        private String headAvatar;
        /**
         * IdentityEntity is declared elsewhere; this class only stores the reference and returns
         * it.
         */
        private IdentityEntity capacityInfo;
        private String orgId;
        private String orgName;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getAccountNickname() {
            return accountNickname;
        }

        public void setAccountNickname(String accountNickname) {
            this.accountNickname = accountNickname;
        }

        public String getHeadAvatar() {
            return headAvatar;
        }

        public void setHeadAvatar(String headAvatar) {
            this.headAvatar = headAvatar;
        }

        public IdentityEntity getCapacityInfo() {
            return capacityInfo;
        }

        public void setCapacityInfo(IdentityEntity capacityInfo) {
            this.capacityInfo = capacityInfo;
        }

        public String getOrgId() {
            return orgId;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }
    }

    public static class Cover {
        private String coverPath;
        /**
         * Width and height are text, so an aspect ratio needs both parsed: "720" and "1280" give
         * 720 / 1280 = 0.5625. A zero or missing height must be checked before dividing.
         */
        private String coverW;
        private String coverH;

        public String getCoverPath() {
            return coverPath;
        }

        public void setCoverPath(String coverPath) {
            this.coverPath = coverPath;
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
    }

    /**
     * Has the same path, width and height shape as Cover but different field and getter names, so
     * the two are not interchangeable.
     */
    public static class ImageThing {
        private String path;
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

    /**
     * Has no fields or methods and serves only as a type.
     */
    public static class AudioInfo {
    }

    /**
     * A different class from MsgLikeEntity.VideoInfo despite the shared simple name. This one uses
     * path and imgWidth/imgHeight, while that one uses url and coverW/coverH, so the import
     * decides which is meant.
     */
    public static class VideoInfo {
        private String path;
        private String coverPath;
        private String imgWidth;
        private String imgHeight;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getCoverPath() {
            return coverPath;
        }

        public void setCoverPath(String coverPath) {
            this.coverPath = coverPath;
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
}
