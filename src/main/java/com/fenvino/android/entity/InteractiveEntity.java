package com.fenvino.android.entity;

import java.util.List;

/**
 * One page of interaction records. pagingParam is stored exactly as given. rows stays null until
 * set, so a missing list and an empty list are different states.
 */
public class InteractiveEntity {
    private String pagingParam;
    private List<InteractiveBean> rows;

    /**
     * One interaction record. read is a String rather than a boolean, so callers compare its text.
     * triggerUserInfo reuses MeInfoEntity.UserInfos and is null until set.
     */
    public static class InteractiveBean {
        private String createTime;
        private String interplayDesc;
        private String interplayType;
        private String read;
        private String recordId;
        private MeInfoEntity.UserInfos triggerUserInfo;

        public String getCreateTime() {
            return this.createTime;
        }

        public String getInterplayDesc() {
            return this.interplayDesc;
        }

        public String getInterplayType() {
            return this.interplayType;
        }

        public String getRead() {
            return this.read;
        }

        public String getRecordId() {
            return this.recordId;
        }

        public MeInfoEntity.UserInfos getTriggerUserInfo() {
            return this.triggerUserInfo;
        }

        public void setCreateTime(String str) {
            this.createTime = str;
        }

        public void setInterplayDesc(String str) {
            this.interplayDesc = str;
        }

        public void setInterplayType(String str) {
            this.interplayType = str;
        }

        public void setRead(String str) {
            this.read = str;
        }

        public void setRecordId(String str) {
            this.recordId = str;
        }

        public void setTriggerUserInfo(MeInfoEntity.UserInfos userInfos) {
            this.triggerUserInfo = userInfos;
        }
    }

    public String getPagingParam() {
        return this.pagingParam;
    }

    public List<InteractiveBean> getRows() {
        return this.rows;
    }

    public void setPagingParam(String str) {
        this.pagingParam = str;
    }

    public void setRows(List<InteractiveBean> list) {
        this.rows = list;
    }
}
