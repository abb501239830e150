/*
 * Carries one home page category block as four plain fields with no checks or defaults, so any
 * field whose setter was never called reads back as null.
 */
package com.fenvino.android.entity;

/**
 * One category block of the home page; categoryType picks the view, appletData holds its content.
 */
public class HomeCategoryEntity {
    private String categoryType;
    private String categoryTitle;
    private String subTitle;
    /**
     * Stored by reference: the object passed to setAppletData is the same one getAppletData
     * returns, so edits made through either side reach the same instance.
     */
    private CategoryDataEntity appletData;

    public String getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public CategoryDataEntity getAppletData() {
        return appletData;
    }

    public void setAppletData(CategoryDataEntity appletData) {
        this.appletData = appletData;
    }
}
