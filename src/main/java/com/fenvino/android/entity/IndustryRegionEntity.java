/*
 * Holds sets of Region records in three lists, plus two single Region values, and has no logic
 * beyond getters and setters. One Region type fills every slot, so a single record can carry
 * industry, project, region and client fields, and only the ones its source filled are set.
 * Setters keep the references they are given. A list returned by a getter is the stored list
 * itself, so changes to it or to its elements show through later calls.
 */
package com.fenvino.android.entity;

import java.util.List;

public class IndustryRegionEntity {
    /**
     * Each list stays null until its setter is called, so callers must check for null before
     * iterating.
     */
    private List<Region> industry;
    private List<Region> list;
    /**
     * recent and selectedMap each hold one Region rather than a list. They are null until set and
     * keep the very object passed to the setter.
     */
    private Region recent;
    private List<Region> region;
    private Region selectedMap;

    public List<Region> getIndustry() {
        return this.industry;
    }

    public List<Region> getList() {
        return this.list;
    }

    public Region getRecent() {
        return this.recent;
    }

    public List<Region> getRegion() {
        return this.region;
    }

    public Region getSelectedMap() {
        return this.selectedMap;
    }

    public void setIndustry(List<Region> industry) {
        this.industry = industry;
    }

    public void setList(List<Region> list) {
        this.list = list;
    }

    public void setRecent(Region region) {
        this.recent = region;
    }

    public void setRegion(List<Region> region) {
        this.region = region;
    }

    public void setSelectedMap(Region region) {
        this.selectedMap = region;
    }

    /**
     * Every field except check is a String, so codes and ids are neither parsed nor validated
     * here, and a field its source never fills stays null.
     */
    public static class Region {
        private String appClientId;
        private String appClientType;
        private String areaCode;
        /**
         * This is the only field with a starting value, so a new Region reads as unchecked until
         * setCheck(true). Regions are shared by reference, so setting it on an element of a
         * returned list is seen by every holder of that element.
         */
        private boolean check = false;
        private String industryId;
        private String industryName;
        private String projectId;
        private String projectName;
        private String provinceCode;
        private String regionCode;
        private String regionName;

        public String getAppClientId() {
            return this.appClientId;
        }

        public String getAppClientType() {
            return this.appClientType;
        }

        public String getAreaCode() {
            return this.areaCode;
        }

        public String getIndustryId() {
            return this.industryId;
        }

        public String getIndustryName() {
            return this.industryName;
        }

        public String getProjectId() {
            return this.projectId;
        }

        public String getProjectName() {
            return this.projectName;
        }

        public String getProvinceCode() {
            return this.provinceCode;
        }

        public String getRegionCode() {
            return this.regionCode;
        }

        public String getRegionName() {
            return this.regionName;
        }

        public boolean isCheck() {
            return this.check;
        }

        public void setAppClientId(String appClientId) {
            this.appClientId = appClientId;
        }

        public void setAppClientType(String appClientType) {
            this.appClientType = appClientType;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public void setIndustryId(String industryId) {
            this.industryId = industryId;
        }

        public void setIndustryName(String industryName) {
            this.industryName = industryName;
        }

        public void setProjectId(String projectId) {
            this.projectId = projectId;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public void setProvinceCode(String provinceCode) {
            this.provinceCode = provinceCode;
        }

        public void setRegionCode(String regionCode) {
            this.regionCode = regionCode;
        }

        public void setRegionName(String regionName) {
            this.regionName = regionName;
        }
    }
}
