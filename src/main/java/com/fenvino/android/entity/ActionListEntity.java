/*
 * The outer class has no fields and serves only as a namespace for ActionListBean, one entry of an
 * activity list. ActionListBean nests UserInfoBean for the owning person's avatar, nickname and
 * organisation name. The bean holds both a string post and an ImageEntity poster, a list of avatar
 * strings, and counts such as num, heat and browseNum stored as strings. All state is set through
 * setters without validation, and each field stays null until it is set.
 */
package com.fenvino.android.entity;

import java.util.List;

/** Activity lists (all, mine, about me). */
public class ActionListEntity {

    public static class ActionListBean {
        private String title;
        /**
         * post is a plain string and poster is an ImageEntity. They are independent fields, and
         * nothing keeps them in step.
         */
        private String post;
        private ImageEntity poster;
        private String officialIcon;
        /**
         * living and liveStatus are two separate strings, and this class does not keep them
         * consistent with each other.
         */
        private String living;
        private String liveStatus;
        private UserInfoBean userInfo;
        /**
         * num is text, like heat and browseNum. To sort or add these values, a caller must parse
         * them and handle null or non-numeric input.
         */
        private String num;
        /**
         * The avatars list is null until it is set. setAvatars keeps the given list reference
         * rather than a copy.
         */
        private List<String> avatars;
        private String labelName;
        private String heat;
        private String address;
        private String activityType;
        private String startTime;
        private String endTime;
        /**
         * browseNum's getter and setter are not next to each other in the class, but both still
         * use this one field.
         */
        private String browseNum;
        private String dynamicId;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPost() {
            return post;
        }

        public void setPost(String post) {
            this.post = post;
        }

        public ImageEntity getPoster() {
            return poster;
        }

        public void setPoster(ImageEntity poster) {
            this.poster = poster;
        }

        public String getOfficialIcon() {
            return officialIcon;
        }

        public void setOfficialIcon(String officialIcon) {
            this.officialIcon = officialIcon;
        }

        public String getLiving() {
            return living;
        }

        public void setLiving(String living) {
            this.living = living;
        }

        public String getLiveStatus() {
            return liveStatus;
        }

        public void setLiveStatus(String liveStatus) {
            this.liveStatus = liveStatus;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public List<String> getAvatars() {
            return avatars;
        }

        public void setAvatars(List<String> avatars) {
            this.avatars = avatars;
        }

        public String getLabelName() {
            return labelName;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

        public String getHeat() {
            return heat;
        }

        public void setHeat(String heat) {
            this.heat = heat;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getActivityType() {
            return activityType;
        }

        public void setActivityType(String activityType) {
            this.activityType = activityType;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getBrowseNum() {
            return browseNum;
        }

        public String getDynamicId() {
            return dynamicId;
        }

        public void setDynamicId(String dynamicId) {
            this.dynamicId = dynamicId;
        }

        public void setBrowseNum(String browseNum) {
            this.browseNum = browseNum;
        }

        /**
         * This UserInfoBean is a different type from ActionMsgListEntity's UserInfoBean, even
         * though both have the same three fields. One cannot be passed where the other is
         * expected.
         */
        public static class UserInfoBean {
            private String headAvatar;
            private String accountNickName;
            private String orgName;

            public String getHeadAvatar() {
                return headAvatar;
            }

            public void setHeadAvatar(String headAvatar) {
                this.headAvatar = headAvatar;
            }

            public String getAccountNickName() {
                return accountNickName;
            }

            public void setAccountNickName(String accountNickName) {
                this.accountNickName = accountNickName;
            }

            public String getOrgName() {
                return orgName;
            }

            public void setOrgName(String orgName) {
                this.orgName = orgName;
            }
        }
    }
}
