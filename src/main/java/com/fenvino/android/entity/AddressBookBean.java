/*
 * Extends TreeItem so each row can sit in the address-book tree. The class's own fields add
 * organisation data (orgId, orgName, orgType, nextOrgType), sort and search values, a title and
 * button text, and person data (headAvatar, isAttention, userId, capacityInfo). Every field starts
 * null and none is checked, so any reader must allow for any of them being missing.
 */
package com.fenvino.android.entity;

import com.fenvino.android.tree.node.TreeItem;

/**
 * One row of the address-book tree: a school/org node, a class member, an icon entry or a load-more
 * row.
 */
public class AddressBookBean extends TreeItem {
    private String orgId;
    private String orgName;
    private String orgType;
    /**
     * orgType and nextOrgType are both plain strings. Nothing links one to the other.
     */
    private String nextOrgType;
    /**
     * sortValue is a string, so ordering by it is lexical unless the caller parses it first. For
     * example, "10" sorts before "9" under String.compareTo.
     */
    private String sortValue;
    private String searchTime;
    private String eduStatus;
    private String appletId;
    private String title;
    private String buttonContext;
    private String headAvatar;
    /**
     * isAttention is a String flag, so callers must compare its text rather than test it as a
     * boolean.
     */
    private String isAttention;
    private String userId;
    /**
     * capacityInfo is held by reference. getCapacityInfo returns that same object, so changes made
     * through it alter this row.
     */
    private IdentityEntity capacityInfo;

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgType() {
        return orgType;
    }

    public void setOrgType(String orgType) {
        this.orgType = orgType;
    }

    public String getNextOrgType() {
        return nextOrgType;
    }

    public void setNextOrgType(String nextOrgType) {
        this.nextOrgType = nextOrgType;
    }

    public String getSortValue() {
        return sortValue;
    }

    public void setSortValue(String sortValue) {
        this.sortValue = sortValue;
    }

    public String getSearchTime() {
        return searchTime;
    }

    public void setSearchTime(String searchTime) {
        this.searchTime = searchTime;
    }

    public String getEduStatus() {
        return eduStatus;
    }

    public void setEduStatus(String eduStatus) {
        this.eduStatus = eduStatus;
    }

    public String getAppletId() {
        return appletId;
    }

    public void setAppletId(String appletId) {
        this.appletId = appletId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getButtonContext() {
        return buttonContext;
    }

    public void setButtonContext(String buttonContext) {
        this.buttonContext = buttonContext;
    }

    public String getHeadAvatar() {
        return headAvatar;
    }

    public void setHeadAvatar(String headAvatar) {
        this.headAvatar = headAvatar;
    }

    public String getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public IdentityEntity getCapacityInfo() {
        return capacityInfo;
    }

    public void setCapacityInfo(IdentityEntity capacityInfo) {
        this.capacityInfo = capacityInfo;
    }
}
