/*
 * Pairs an interaction name with the privacy option chosen for it; both are plain strings with
 * getters and setters and no checking.
 */
package com.fenvino.android.entity;

/** One privacy setting row: which interaction and the chosen option. */
public class PrivacySetEntity {
    private String interplayName;
    private String privacyName;

    public String getInterplayName() {
        return interplayName;
    }

    public void setInterplayName(String interplayName) {
        this.interplayName = interplayName;
    }

    public String getPrivacyName() {
        return privacyName;
    }

    public void setPrivacyName(String privacyName) {
        this.privacyName = privacyName;
    }
}
