package com.fenvino.android.entity;

/**
 * What the host app gives the short-video module at start: the user, the phone number and the
 * package name.
 */
public class VidConfigEntity {
    private String userId;
    private String phoneNumber;
    private String packageName;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
