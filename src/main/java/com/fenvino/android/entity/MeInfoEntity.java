/*
 * Describes a user space header as nested plain holders. User joins a UserInfos for name and
 * avatar with an InterplayInfo for fan count and follow state, while SonList is a separate
 * checkable row. No method does more than read or write one field, and every object field starts
 * null, so callers walk from user to userInfo or interplayInfo and check each step.
 */
package com.fenvino.android.entity;

/**
 * A user's space header: the user and the follow counts, plus the user part and category rows other
 * screens share.
 */
public class MeInfoEntity {
    private User user;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public static class User {
        private UserInfos userInfo;
        private InterplayInfo interplayInfo;

        public UserInfos getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfos userInfo) {
            this.userInfo = userInfo;
        }

        public InterplayInfo getInterplayInfo() {
            return interplayInfo;
        }

        public void setInterplayInfo(InterplayInfo interplayInfo) {
            this.interplayInfo = interplayInfo;
        }
    }

    public static class UserInfos {
        /**
         * Spelled accountNickName with a capital N, unlike accountNickname in
         * MsgCommentsEntity.UserInfo, so the two getters are not interchangeable.
         */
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

    public static class InterplayInfo {
        private String fansCount;
        /**
         * Stored as text, not a boolean, so callers decide follow state by comparing strings and
         * must allow for null.
         */
        private String isAttention;

        public String getFansCount() {
            return fansCount;
        }

        public void setFansCount(String fansCount) {
            this.fansCount = fansCount;
        }

        public String getIsAttention() {
            return isAttention;
        }

        public void setIsAttention(String isAttention) {
            this.isAttention = isAttention;
        }
    }

    public static class SonList {
        private String name;
        /**
         * A primitive, so it starts false and is never null; its setter is named setChecked, not
         * setIsChecked.
         */
        private boolean isChecked;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean isChecked) {
            this.isChecked = isChecked;
        }
    }
}
