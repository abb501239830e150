/*
 * Carries three string values, a data type, a title and a detail text, through plain getters and
 * setters; each stays null until set and none is checked or parsed.
 */
package com.fenvino.android.entity;

public class IntentionEntity {
    private String dataType;
    private String intentionDetail;
    private String title;

    public String getDataType() {
        return this.dataType;
    }

    public String getIntentionDetail() {
        return this.intentionDetail;
    }

    public String getTitle() {
        return this.title;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setIntentionDetail(String intentionDetail) {
        this.intentionDetail = intentionDetail;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
