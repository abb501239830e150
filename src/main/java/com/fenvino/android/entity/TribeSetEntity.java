/*
 * TribeSetEntity has nothing of its own and only hosts Member, which holds one member's fields as
 * text, one IdentityEntity reference and a boolean; its getters return the stored values
 * unchanged.
 */
package com.fenvino.android.entity;

/** Tribe settings; Member is one member row. */
public class TribeSetEntity {

    public static class Member {
        private String userId;
        private String accountNickname;
        private String avatarUrl;
        /**
         * getCapacityInfo returns the stored IdentityEntity reference as it is, not a copy.
         */
        private IdentityEntity capacityInfo;
        /**
         * showAttention and isAttention are Strings, not booleans, so any check on them compares
         * text.
         */
        private String showAttention;
        private String isAttention;
        /** The member's role in the tribe: "1" a manager, "0" a plain member. */
        private String userRole;
        /**
         * isChecked is false on each new Member and changes only through setChecked.
         */
        private boolean isChecked;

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

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public IdentityEntity getCapacityInfo() {
            return capacityInfo;
        }

        public void setCapacityInfo(IdentityEntity capacityInfo) {
            this.capacityInfo = capacityInfo;
        }

        public String getShowAttention() {
            return showAttention;
        }

        public void setShowAttention(String showAttention) {
            this.showAttention = showAttention;
        }

        public String getIsAttention() {
            return isAttention;
        }

        public void setIsAttention(String isAttention) {
            this.isAttention = isAttention;
        }

        /**
         * The role comes back as raw text; compare it as "1".equals(member.getUserRole()), which
         * also gives false, not an exception, when the role is null.
         */
        public String getUserRole() {
            return userRole;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean isChecked) {
            this.isChecked = isChecked;
        }
    }
}
