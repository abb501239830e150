/*
 * Wraps a list of class members together with a sortValue string; each ClassMember row holds an
 * avatar, a nickname, a follow flag, identity info and IDs, and every field is null until set.
 */
package com.fenvino.android.entity;

import java.util.List;

/**
 * 班级成员
 */

public class ClassMemberEntity {

    /**
     * Kept alongside rows as an opaque String; nothing in this class uses it to order rows, so
     * rows come back in whatever order they were set.
     */
    private String sortValue;
    private List<ClassMember> rows;

    public String getSortValue() {
        return sortValue;
    }

    public void setSortValue(String sortValue) {
        this.sortValue = sortValue;
    }

    public List<ClassMember> getRows() {
        return rows;
    }

    public void setRows(List<ClassMember> rows) {
        this.rows = rows;
    }

    /**
     * capacityInfo is a whole IdentityEntity object, while isAttention is a String rather than a
     * boolean, so callers compare its text themselves.
     */
    public static class ClassMember {

        private String headAvatar;
        private IdentityEntity capacityInfo;
        private String isAttention;
        private String accountNickname;
        private String eduInformationId;
        private String userId;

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

        public String getIsAttention() {
            return isAttention;
        }

        public void setIsAttention(String isAttention) {
            this.isAttention = isAttention;
        }

        public String getAccountNickname() {
            return accountNickname;
        }

        public void setAccountNickname(String accountNickname) {
            this.accountNickname = accountNickname;
        }

        public String getEduInformationId() {
            return eduInformationId;
        }

        public void setEduInformationId(String eduInformationId) {
            this.eduInformationId = eduInformationId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
