/*
 * Wraps one DynamicInfoBean, which holds the counters, flags, text and nested lists for a
 * dynamicId: its user data, labels, images, links and recommended entries. Scalar values are
 * Strings, and each nested value is reached through getters and setters with no checks or copying,
 * so any list or object stays null until set. Some element types are reused rather than defined
 * here: MsgLikeEntity.VideoInfo, MainRecycDataEntity.ImageBean and LinkModel.
 */
package com.fenvino.android.entity;

import java.util.List;

import me.fenvino.android.entity.LinkModel;

public class VideoDetailEntity {

    private DynamicInfoBean dynamicInfo;

    public DynamicInfoBean getDynamicInfo() {
        return dynamicInfo;
    }

    public void setDynamicInfo(DynamicInfoBean dynamicInfo) {
        this.dynamicInfo = dynamicInfo;
    }

    /**
     * DynamicInfoBean does not override toString, so this prints Object's default form, e.g.
     * dynamicInfo=com.fenvino.android.entity.VideoDetailEntity$DynamicInfoBean@1b6d3586, not its
     * field values; a null dynamicInfo prints dynamicInfo=null.
     */
    @Override
    public String toString() {
        return "VideoDetailEntity{" +
                "dynamicInfo=" + dynamicInfo +
                '}';
    }

    /**
     * Counts such as browseNum, likeNum and shareNum are Strings, so raising one means parsing,
     * adding and writing it back, e.g. "12" to "13"; nothing here keeps likeNum in step with
     * isLike.
     */
    public static class DynamicInfoBean {

        private String browseNum;
        private String collectNum;
        private String commentNum;
        private String createTime;
        private String dynamicContent;
        private String dynamicId;
        private String dynamicType;
        /**
         * UserInfoBean has its own isAttention; the two are separate fields, and setting one
         * leaves the other unchanged.
         */
        private String isAttention;
        private String isCollect;
        private String isLike;
        private String isReveal;
        private String likeNum;
        private String message;
        private String shareNum;
        private String status;
        private UserInfoBean userInfo;
        /**
         * The type comes from MsgLikeEntity, so a change to VideoInfo there changes what this
         * field holds.
         */
        private MsgLikeEntity.VideoInfo videoInfo;
        private List<DynamicLabelInfoListBean> dynamicLabelInfoList;
        private List<MainRecycDataEntity.ImageBean> imageList;
        /**
         * LinkModel is imported from the me.fenvino.android.entity package, not from this one.
         */
        private List<LinkModel> links;
        private List<RecommendInfoListBean> recommendInfoList;

        public String getBrowseNum() {
            return browseNum;
        }

        public String getCollectNum() {
            return collectNum;
        }

        public String getCommentNum() {
            return commentNum;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDynamicContent() {
            return dynamicContent;
        }

        public String getDynamicId() {
            return dynamicId;
        }

        public String getDynamicType() {
            return dynamicType;
        }

        public String getIsAttention() {
            return isAttention;
        }

        public String getIsCollect() {
            return isCollect;
        }

        public String getIsLike() {
            return isLike;
        }

        public String getIsReveal() {
            return isReveal;
        }

        public String getLikeNum() {
            return likeNum;
        }

        public String getMessage() {
            return message;
        }

        public String getShareNum() {
            return shareNum;
        }

        public String getStatus() {
            return status;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public MsgLikeEntity.VideoInfo getVideoInfo() {
            return videoInfo;
        }

        /**
         * This and the other list getters return the stored list itself, so a caller's changes
         * show up in this object; each is null until its setter runs.
         */
        public List<DynamicLabelInfoListBean> getDynamicLabelInfoList() {
            return dynamicLabelInfoList;
        }

        public List<MainRecycDataEntity.ImageBean> getImageList() {
            return imageList;
        }

        public List<LinkModel> getLinks() {
            return links;
        }

        public List<RecommendInfoListBean> getRecommendInfoList() {
            return recommendInfoList;
        }

        public void setBrowseNum(String browseNum) {
            this.browseNum = browseNum;
        }

        public void setCollectNum(String collectNum) {
            this.collectNum = collectNum;
        }

        public void setCommentNum(String commentNum) {
            this.commentNum = commentNum;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDynamicContent(String dynamicContent) {
            this.dynamicContent = dynamicContent;
        }

        public void setDynamicId(String dynamicId) {
            this.dynamicId = dynamicId;
        }

        public void setDynamicType(String dynamicType) {
            this.dynamicType = dynamicType;
        }

        public void setIsAttention(String isAttention) {
            this.isAttention = isAttention;
        }

        public void setIsCollect(String isCollect) {
            this.isCollect = isCollect;
        }

        public void setIsLike(String isLike) {
            this.isLike = isLike;
        }

        public void setIsReveal(String isReveal) {
            this.isReveal = isReveal;
        }

        public void setLikeNum(String likeNum) {
            this.likeNum = likeNum;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setShareNum(String shareNum) {
            this.shareNum = shareNum;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setUserInfo(UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }

        public void setVideoInfo(MsgLikeEntity.VideoInfo videoInfo) {
            this.videoInfo = videoInfo;
        }

        public void setDynamicLabelInfoList(List<DynamicLabelInfoListBean> dynamicLabelInfoList) {
            this.dynamicLabelInfoList = dynamicLabelInfoList;
        }

        public void setImageList(List<MainRecycDataEntity.ImageBean> imageList) {
            this.imageList = imageList;
        }

        public void setLinks(List<LinkModel> links) {
            this.links = links;
        }

        public void setRecommendInfoList(List<RecommendInfoListBean> recommendInfoList) {
            this.recommendInfoList = recommendInfoList;
        }

        /**
         * User data nested in a DynamicInfoBean; orgId and orgName are stored separately, with no
         * check that they belong together, and capacityInfo has the same IdentityEntity type as
         * UserInfo.UserBase.
         */
        public static class UserInfoBean {

            private String accountNickName;
            private String headAvatar;
            private String isAttention;
            private String orgId;
            private String orgName;
            private String userId;
            private IdentityEntity capacityInfo;

            public String getAccountNickName() {
                return accountNickName;
            }

            public IdentityEntity getCapacityInfo() {
                return capacityInfo;
            }

            public String getHeadAvatar() {
                return headAvatar;
            }

            public String getIsAttention() {
                return isAttention;
            }

            public String getOrgId() {
                return orgId;
            }

            public String getOrgName() {
                return orgName;
            }

            public String getUserId() {
                return userId;
            }

            public void setAccountNickName(String accountNickName) {
                this.accountNickName = accountNickName;
            }

            public void setCapacityInfo(IdentityEntity capacityInfo) {
                this.capacityInfo = capacityInfo;
            }

            public void setHeadAvatar(String headAvatar) {
                this.headAvatar = headAvatar;
            }

            public void setIsAttention(String isAttention) {
                this.isAttention = isAttention;
            }

            public void setOrgId(String orgId) {
                this.orgId = orgId;
            }

            public void setOrgName(String orgName) {
                this.orgName = orgName;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

        }

        /**
         * One entry of dynamicLabelInfoList, holding a label id and name; the list field does not
         * filter duplicate entries.
         */
        public static class DynamicLabelInfoListBean {

            private String labelId;
            private String labelName;

            public String getLabelId() {
                return labelId;
            }

            public String getLabelName() {
                return labelName;
            }

            public void setLabelId(String labelId) {
                this.labelId = labelId;
            }

            public void setLabelName(String labelName) {
                this.labelName = labelName;
            }
        }


        /**
         * coverW and coverH are text, so an aspect ratio needs parsing first, e.g. "720" and
         * "1280" give 0.5625; time is kept as raw text with no format checked.
         */
        public static class RecommendInfoListBean {

            private String content;
            private String coverH;
            private String coverUrl;
            private String coverW;
            /**
             * Each entry has its own dynamicId and dynamicType, independent of those of the
             * enclosing DynamicInfoBean.
             */
            private String dynamicId;
            private String dynamicType;
            private String time;
            private String url;
            private String userId;

            public String getContent() {
                return content;
            }

            public String getCoverH() {
                return coverH;
            }

            public String getCoverUrl() {
                return coverUrl;
            }

            public String getCoverW() {
                return coverW;
            }

            public String getDynamicId() {
                return dynamicId;
            }

            public String getDynamicType() {
                return dynamicType;
            }

            public String getTime() {
                return time;
            }

            public String getUrl() {
                return url;
            }

            public String getUserId() {
                return userId;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCoverH(String coverH) {
                this.coverH = coverH;
            }

            public void setCoverUrl(String coverUrl) {
                this.coverUrl = coverUrl;
            }

            public void setCoverW(String coverW) {
                this.coverW = coverW;
            }

            public void setDynamicId(String dynamicId) {
                this.dynamicId = dynamicId;
            }

            public void setDynamicType(String dynamicType) {
                this.dynamicType = dynamicType;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }
        }
    }
}
