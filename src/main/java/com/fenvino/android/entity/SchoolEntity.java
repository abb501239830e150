package com.fenvino.android.entity;

import java.io.Serializable;
import java.util.List;

/**
 * An organisation level of a school (school, college, major, class) and the type of the level below
 * it; the pinyin of its name for search.
 */
public class SchoolEntity implements Serializable {
    private String orgId;
    private String orgName;
    private String orgType;
    private String nextOrgType;
    private List<String> fuzzySearchKey;

    /** The pinyin of orgName set through setFuzzySearchKey, as the search rule reads it. */
    public List<String> getFuzzyKey() {
        return fuzzySearchKey;
    }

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

    public List<String> getFuzzySearchKey() {
        return fuzzySearchKey;
    }

    public void setFuzzySearchKey(List<String> fuzzySearchKey) {
        this.fuzzySearchKey = fuzzySearchKey;
    }
}
