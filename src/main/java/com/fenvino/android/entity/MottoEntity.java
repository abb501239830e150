/*
 * Bundles the create-form settings as nested holders with no logic. TribeCategoryInfo and
 * NeedAuditInfo each pair a label with a default and a list of Option rows, and SpaceInfo
 * describes the organisation the form is tied to. Option carries two pairs of fields, category id
 * and name and option name and value, so one type serves both lists. Every field starts null, the
 * lists included.
 */
package com.fenvino.android.entity;

import java.util.List;

/**
 * The settings offered when creating a tribe or activity: motto, categories, audit options and the
 * creator's space.
 */
public class MottoEntity {
    private String motto;
    private TribeCategoryInfo tribeCategoryInfo;
    private NeedAuditInfo needAuditInfo;
    private SpaceInfo tribeSpaceInfo;

    public String getMotto() {
        return motto;
    }

    public void setMotto(String motto) {
        this.motto = motto;
    }

    public TribeCategoryInfo getTribeCategoryInfo() {
        return tribeCategoryInfo;
    }

    public void setTribeCategoryInfo(TribeCategoryInfo tribeCategoryInfo) {
        this.tribeCategoryInfo = tribeCategoryInfo;
    }

    public NeedAuditInfo getNeedAuditInfo() {
        return needAuditInfo;
    }

    public void setNeedAuditInfo(NeedAuditInfo needAuditInfo) {
        this.needAuditInfo = needAuditInfo;
    }

    public SpaceInfo getTribeSpaceInfo() {
        return tribeSpaceInfo;
    }

    public void setTribeSpaceInfo(SpaceInfo tribeSpaceInfo) {
        this.tribeSpaceInfo = tribeSpaceInfo;
    }

    public static class TribeCategoryInfo {
        private String showName;
        /**
         * Nothing here links this id to an entry in categorys; a caller wanting the default row
         * must search the list for an Option whose categoryId equals it, and may find none.
         */
        private String defaultCategoryId;
        /**
         * Null until set, so a form built from it must handle a missing list as well as an empty
         * one.
         */
        private List<Option> categorys;

        public String getShowName() {
            return showName;
        }

        public void setShowName(String showName) {
            this.showName = showName;
        }

        public String getDefaultCategoryId() {
            return defaultCategoryId;
        }

        public void setDefaultCategoryId(String defaultCategoryId) {
            this.defaultCategoryId = defaultCategoryId;
        }

        public List<Option> getCategorys() {
            return categorys;
        }

        public void setCategorys(List<Option> categorys) {
            this.categorys = categorys;
        }
    }

    public static class NeedAuditInfo {
        private String showName;
        /**
         * Like defaultCategoryId, this is held apart from the list; nothing in Option marks it as
         * the default, so callers must match this value against the options themselves.
         */
        private String defaultOptionValue;
        private List<Option> options;

        public String getShowName() {
            return showName;
        }

        public void setShowName(String showName) {
            this.showName = showName;
        }

        public String getDefaultOptionValue() {
            return defaultOptionValue;
        }

        public void setDefaultOptionValue(String defaultOptionValue) {
            this.defaultOptionValue = defaultOptionValue;
        }

        public List<Option> getOptions() {
            return options;
        }

        public void setOptions(List<Option> options) {
            this.options = options;
        }
    }

    /**
     * No field is required; whichever pair a list uses, the getters of the other pair return null
     * unless they were set.
     */
    public static class Option {
        private String categoryId;
        private String categoryName;
        private String optionName;
        private String optionValue;

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getOptionName() {
            return optionName;
        }

        public void setOptionName(String optionName) {
            this.optionName = optionName;
        }

        public String getOptionValue() {
            return optionValue;
        }

        public void setOptionValue(String optionValue) {
            this.optionValue = optionValue;
        }
    }

    public static class SpaceInfo {
        private String showName;
        private String orgId;
        private String orgType;
        private String orgName;
        /**
         * Held as unformatted text; no date parsing or time zone handling happens in this class.
         */
        private String admissionTime;

        public String getShowName() {
            return showName;
        }

        public void setShowName(String showName) {
            this.showName = showName;
        }

        public String getOrgId() {
            return orgId;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public String getOrgType() {
            return orgType;
        }

        public void setOrgType(String orgType) {
            this.orgType = orgType;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public String getAdmissionTime() {
            return admissionTime;
        }

        public void setAdmissionTime(String admissionTime) {
            this.admissionTime = admissionTime;
        }
    }
}
