/*
 * Holds one phone contact matched to an app account in a nested bean that pairs the contact's
 * local name and number with the account's nickname, avatar, title and follow flag; the outer
 * class has no fields.
 */
package com.fenvino.android.entity;

/** Phone contacts matched to users. */
public class ContactResultEntity {

    public static class ContactResultBean {
        private String accountNickname;
        private String headAvatar;
        private String title;
        /**
         * contactName and phoneNumber describe the contact entry, while accountNickname and
         * headAvatar describe the account, so the two names can differ for the same row.
         */
        private String contactName;
        private String phoneNumber;
        /**
         * A string flag, so an unset value reads as null rather than false.
         */
        private String isAttention;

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

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContactName() {
            return contactName;
        }

        public void setContactName(String contactName) {
            this.contactName = contactName;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public String getIsAttention() {
            return isAttention;
        }

        public void setIsAttention(String isAttention) {
            this.isAttention = isAttention;
        }
    }
}
