/*
 * Holds one page of records as rows, together with a pagingParam string, with no logic beyond
 * getters and setters. Each row, an InteractiveBean, keeps its time, type, description, read mark
 * and record id as strings. It also keeps an object of type MeInfoEntity.UserInfos, stored by
 * reference.
 */
package com.fenvino.android.entity;

import java.util.List;

public class InteractiveEntity {
    /**
     * Returned exactly as stored; this class neither builds nor interprets it.
     */
    private String pagingParam;
    private List<InteractiveBean> rows;

    public static class InteractiveBean {
        private String createTime;
        private String interplayDesc;
        private String interplayType;
        /**
         * read is a String, not a boolean, so callers compare its text; nothing here limits it to
         * particular values.
         */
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

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setInterplayDesc(String interplayDesc) {
            this.interplayDesc = interplayDesc;
        }

        public void setInterplayType(String interplayType) {
            this.interplayType = interplayType;
        }

        public void setRead(String read) {
            this.read = read;
        }

        public void setRecordId(String recordId) {
            this.recordId = recordId;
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

    public void setPagingParam(String pagingParam) {
        this.pagingParam = pagingParam;
    }

    public void setRows(List<InteractiveBean> rows) {
        this.rows = rows;
    }
}
