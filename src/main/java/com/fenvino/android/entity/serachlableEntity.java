/*
 * Wraps one DynamicInfo, which holds a post's text, links, creation time, like state and count, a
 * nested UserInfo with nickname and avatar, and a MsgLikeEntity.VideoInfo; every getter returns
 * exactly what its setter stored.
 */
package com.fenvino.android.entity;

import java.util.List;
import me.fenvino.android.entity.LinkModel;

/** One post of a label. */
public class serachlableEntity {
    /**
     * dynamicInfo is null until set, so a call chain such as getDynamicInfo().getUserInfo() must
     * check each level for null.
     */
    private DynamicInfo dynamicInfo;

    public DynamicInfo getDynamicInfo() {
        return dynamicInfo;
    }

    public void setDynamicInfo(DynamicInfo dynamicInfo) {
        this.dynamicInfo = dynamicInfo;
    }

    public static class DynamicInfo {
        private String dynamicId;
        private String dynamicContent;
        /**
         * links holds LinkModel items from the me.fenvino.android.entity package, and the list is
         * kept by reference, not copied.
         */
        private List<LinkModel> links;
        private String createTime;
        /**
         * isLike and likeNum are Strings, so changing a like in place means working the count out
         * as text, e.g. parse "5", add 1, then store "6".
         */
        private String isLike;
        private String likeNum;
        private UserInfo userInfo;
        /**
         * videoInfo reuses the nested VideoInfo type of MsgLikeEntity rather than a type of its
         * own, so any change to that class reaches this field too.
         */
        private MsgLikeEntity.VideoInfo videoInfo;

        public String getDynamicId() {
            return dynamicId;
        }

        public void setDynamicId(String dynamicId) {
            this.dynamicId = dynamicId;
        }

        public String getDynamicContent() {
            return dynamicContent;
        }

        public void setDynamicContent(String dynamicContent) {
            this.dynamicContent = dynamicContent;
        }

        public List<LinkModel> getLinks() {
            return links;
        }

        public void setLinks(List<LinkModel> links) {
            this.links = links;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getIsLike() {
            return isLike;
        }

        public void setIsLike(String isLike) {
            this.isLike = isLike;
        }

        public String getLikeNum() {
            return likeNum;
        }

        public void setLikeNum(String likeNum) {
            this.likeNum = likeNum;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }

        public MsgLikeEntity.VideoInfo getVideoInfo() {
            return videoInfo;
        }

        public void setVideoInfo(MsgLikeEntity.VideoInfo videoInfo) {
            this.videoInfo = videoInfo;
        }

        /**
         * This UserInfo is nested in DynamicInfo and is separate from any other UserInfo type;
         * write serachlableEntity.DynamicInfo.UserInfo where the names could clash.
         */
        public static class UserInfo {
            private String accountNickName;
            private String headAvatar;

            public String getAccountNickName() {
                return accountNickName;
            }

            public void setAccountNickName(String accountNickName) {
                this.accountNickName = accountNickName;
            }

            public String getHeadAvatar() {
                return headAvatar;
            }

            public void setHeadAvatar(String headAvatar) {
                this.headAvatar = headAvatar;
            }
        }
    }
}
