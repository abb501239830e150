package com.fenvino.android.entity;

import java.io.Serializable;

/**
 * An organisation level of a school (school, college, major, class) and the type of the level below
 * it.
 */
public class SchoolEntity implements Serializable {
    private String orgId;
    private String orgName;
    private String orgType;
    private String nextOrgType;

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
}
