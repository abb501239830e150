/*
 * Pairs a recommendation setting's type name with the option chosen for it; both are plain strings
 * with no checking and are null until set.
 */
package com.fenvino.android.entity;

/** One recommendation setting row: which setting and the chosen option. */
public class RecommendSetEntity {
    private String configTypeName;
    private String optionName;

    public String getConfigTypeName() {
        return configTypeName;
    }

    public void setConfigTypeName(String configTypeName) {
        this.configTypeName = configTypeName;
    }

    public String getOptionName() {
        return optionName;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }
}
