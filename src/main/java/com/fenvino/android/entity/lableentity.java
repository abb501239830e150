/*
 * Holds one label name as a String, null until setLabelName is called.
 */
package com.fenvino.android.entity;

/** One label. */
public class lableentity {
    private String labelName;

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }
}
