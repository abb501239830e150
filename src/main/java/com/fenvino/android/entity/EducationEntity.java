/*
 * Pairs an education name with an organization name as two plain strings, each read and written
 * only through its own accessor.
 */
package com.fenvino.android.entity;

/** One education record of the user. */
public class EducationEntity {
    private String educationName;
    private String orgName;

    public String getEducationName() {
        return educationName;
    }

    public void setEducationName(String educationName) {
        this.educationName = educationName;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }
}
