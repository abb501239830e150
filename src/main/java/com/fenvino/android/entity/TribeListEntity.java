/*
 * TribeListEntity has no fields or methods of its own and only hosts the static nested
 * TribeListBean; every getter of the bean returns exactly what its setter stored, unchecked.
 */
package com.fenvino.android.entity;

import java.util.List;

/** Tribe lists; TribeListBean is one tribe row. */
public class TribeListEntity {

    /**
     * Because the class is static, a row can be built without an outer object, as new
     * TribeListEntity.TribeListBean().
     */
    public static class TribeListBean {
        private String tribeId;
        private String tribeName;
        private String tribePic;
        private String tribeDesc;
        private String tribeCategoryIcon;
        /**
         * Lists are kept by reference: setLabelList stores the caller's list and getLabelList
         * returns that same list, so editing it later changes the row; each list is null until
         * set.
         */
        private List<String> labelList;
        /**
         * memberNum is text and is set apart from memberList, so it need not equal memberList's
         * size; parse it before doing arithmetic with it.
         */
        private String memberNum;
        private List<UserInfo.UserBase> memberList;
        private List<String> avatarUrls;
        /**
         * isChecked is the only boolean here; it is false on each new row and changes only through
         * setChecked.
         */
        private boolean isChecked;

        public String getTribeId() {
            return tribeId;
        }

        public void setTribeId(String tribeId) {
            this.tribeId = tribeId;
        }

        public String getTribeName() {
            return tribeName;
        }

        public void setTribeName(String tribeName) {
            this.tribeName = tribeName;
        }

        public String getTribePic() {
            return tribePic;
        }

        public void setTribePic(String tribePic) {
            this.tribePic = tribePic;
        }

        public String getTribeDesc() {
            return tribeDesc;
        }

        public void setTribeDesc(String tribeDesc) {
            this.tribeDesc = tribeDesc;
        }

        public String getTribeCategoryIcon() {
            return tribeCategoryIcon;
        }

        public void setTribeCategoryIcon(String tribeCategoryIcon) {
            this.tribeCategoryIcon = tribeCategoryIcon;
        }

        public List<String> getLabelList() {
            return labelList;
        }

        public void setLabelList(List<String> labelList) {
            this.labelList = labelList;
        }

        public String getMemberNum() {
            return memberNum;
        }

        public void setMemberNum(String memberNum) {
            this.memberNum = memberNum;
        }

        public List<UserInfo.UserBase> getMemberList() {
            return memberList;
        }

        public void setMemberList(List<UserInfo.UserBase> memberList) {
            this.memberList = memberList;
        }

        public List<String> getAvatarUrls() {
            return avatarUrls;
        }

        public void setAvatarUrls(List<String> avatarUrls) {
            this.avatarUrls = avatarUrls;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean isChecked) {
            this.isChecked = isChecked;
        }
    }
}
