package com.fenvino.android.entity;

/**
 * Response object. version starts as "1.0" and status as "0"; every other field starts null.
 */
public class JsResEntity {
    private String appClientId;
    private String appClientType;
    private String base64String;
    private String desc;
    private String deviceId;
    private String domain;
    /**
     * imageUrl is a public field with no getter or setter, unlike the rest. It is read and written
     * directly.
     */
    public String imageUrl;
    private String isLogin;
    private String phoneNumber;
    private String projectId;
    private String projectName;
    private String resAppId;
    private String resVersion;
    /**
     * statusBarHeight is held as a String, so whoever reads it must parse it before numeric use.
     */
    private String statusBarHeight;
    private String tgt;
    private String token;
    private String type;
    private String userId;
    private String userType;
    /**
     * These two defaults are the only non-null starting values. Passing null to setVersion or
     * setStatus replaces them, and nothing restores the default.
     */
    private String version = "1.0";
    private String status = "0";

    public String getAppClientId() {
        return this.appClientId;
    }

    public String getAppClientType() {
        return this.appClientType;
    }

    public String getBase64String() {
        return this.base64String;
    }

    public String getDesc() {
        return this.desc;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getDomain() {
        return this.domain;
    }

    public String getIsLogin() {
        return this.isLogin;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    public String getProjectId() {
        return this.projectId;
    }

    public String getProjectName() {
        return this.projectName;
    }

    public String getResAppId() {
        return this.resAppId;
    }

    public String getResVersion() {
        return this.resVersion;
    }

    public String getStatus() {
        return this.status;
    }

    public String getStatusBarHeight() {
        return this.statusBarHeight;
    }

    public String getTgt() {
        return this.tgt;
    }

    public String getToken() {
        return this.token;
    }

    public String getType() {
        return this.type;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getUserType() {
        return this.userType;
    }

    public String getVersion() {
        return this.version;
    }

    public void setAppClientId(String str) {
        this.appClientId = str;
    }

    public void setAppClientType(String str) {
        this.appClientType = str;
    }

    public void setBase64String(String str) {
        this.base64String = str;
    }

    public void setDesc(String str) {
        this.desc = str;
    }

    public void setDeviceId(String str) {
        this.deviceId = str;
    }

    public void setDomain(String str) {
        this.domain = str;
    }

    public void setIsLogin(String str) {
        this.isLogin = str;
    }

    public void setPhoneNumber(String str) {
        this.phoneNumber = str;
    }

    public void setProjectId(String str) {
        this.projectId = str;
    }

    public void setProjectName(String str) {
        this.projectName = str;
    }

    public void setResAppId(String str) {
        this.resAppId = str;
    }

    public void setResVersion(String str) {
        this.resVersion = str;
    }

    public void setStatus(String str) {
        this.status = str;
    }

    public void setStatusBarHeight(String str) {
        this.statusBarHeight = str;
    }

    public void setTgt(String str) {
        this.tgt = str;
    }

    public void setToken(String str) {
        this.token = str;
    }

    public void setType(String str) {
        this.type = str;
    }

    public void setUserId(String str) {
        this.userId = str;
    }

    public void setUserType(String str) {
        this.userType = str;
    }

    public void setVersion(String str) {
        this.version = str;
    }
}
