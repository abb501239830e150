/*
 * The outer class is only a namespace. ActionMsgListBean holds one message's createTime and
 * typeDesc and links to a DynamicInfoBean. DynamicInfoBean holds a cover path, a title and a
 * UserInfoBean. To reach the poster's nickname, a caller walks three levels:
 * getDynamicInfo().getUserInfo().getAccountNickName(). Any level can be null if it was never set,
 * so each step needs a null check.
 */
package com.fenvino.android.entity;

/** Activity messages shown in the IM activity list. */
public class ActionMsgListEntity {

    public static class ActionMsgListBean {
        /**
         * createTime is kept as raw text. Formatting it, or ordering messages by time, is up to
         * the caller.
         */
        private String createTime;
        private String typeDesc;
        /**
         * This is a reference to the nested DynamicInfoBean. The getter returns that same object,
         * so changes made through it change this message.
         */
        private DynamicInfoBean dynamicInfo;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getTypeDesc() {
            return typeDesc;
        }

        public void setTypeDesc(String typeDesc) {
            this.typeDesc = typeDesc;
        }

        public DynamicInfoBean getDynamicInfo() {
            return dynamicInfo;
        }

        public void setDynamicInfo(DynamicInfoBean dynamicInfo) {
            this.dynamicInfo = dynamicInfo;
        }

        /**
         * coverPath is a plain string. The posters in the activity list and ticket beans are
         * ImageEntity objects instead.
         */
        public static class DynamicInfoBean {
            private String coverPath;
            private String title;
            private UserInfoBean userInfo;

            public String getCoverPath() {
                return coverPath;
            }

            public void setCoverPath(String coverPath) {
                this.coverPath = coverPath;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public UserInfoBean getUserInfo() {
                return userInfo;
            }

            public void setUserInfo(UserInfoBean userInfo) {
                this.userInfo = userInfo;
            }

            /**
             * This type is distinct from ActionListEntity.ActionListBean.UserInfoBean even though
             * the fields match. Its fields are declared in a different order, which does not
             * affect behaviour.
             */
            public static class UserInfoBean {
                private String headAvatar;
                private String orgName;
                private String accountNickName;

                public String getHeadAvatar() {
                    return headAvatar;
                }

                public void setHeadAvatar(String headAvatar) {
                    this.headAvatar = headAvatar;
                }

                public String getOrgName() {
                    return orgName;
                }

                public void setOrgName(String orgName) {
                    this.orgName = orgName;
                }

                public String getAccountNickName() {
                    return accountNickName;
                }

                public void setAccountNickName(String accountNickName) {
                    this.accountNickName = accountNickName;
                }
            }
        }
    }
}
