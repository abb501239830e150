/*
 * The outer class has no fields; the data sits in the nested LiveOnlineBean, one per online user.
 * Each bean couples a UserInfoBean, holding the user's nickname and avatar, with that user's post
 * and fan counts, and every value is a String kept as set.
 */
package com.fenvino.android.entity;

/** Users online in a live room. */
public class LiveOnlineEntity {

    public static class LiveOnlineBean {
        private UserInfoBean userInfo;
        /**
         * Both counts are text; parse them before comparing or summing, since a null or
         * non-numeric value is not caught here.
         */
        private String dynamicCount;
        private String fansCount;

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }

        public String getDynamicCount() {
            return dynamicCount;
        }

        public void setDynamicCount(String dynamicCount) {
            this.dynamicCount = dynamicCount;
        }

        public String getFansCount() {
            return fansCount;
        }

        public void setFansCount(String fansCount) {
            this.fansCount = fansCount;
        }

        /**
         * Holds only a nickname and an avatar path, fewer fields than MainRecycDataEntity's
         * UserInfoBean, which also carries ids, identity and organisation.
         */
        public static class UserInfoBean {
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
