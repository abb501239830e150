/*
 * Collects the values of one response as flat string fields behind getters and setters, with no
 * logic between them. Two fields start with values rather than null, version at "1.0" and status
 * at "0", and a new object reports these until a setter replaces them. imageUrl is public and has
 * no accessor, so it is set and read directly.
 */
package com.fenvino.android.entity;

public class JsResEntity {
    private String appClientId;
    private String appClientType;
    /**
     * The encoded text is held as one String; nothing here encodes, decodes or checks it.
     */
    private String base64String;
    private String desc;
    private String deviceId;
    private String domain;
    /**
     * This is the only public field here and has no getter or setter, so it is reached directly.
     */
    public String imageUrl;
    /**
     * isLogin is a String, not a boolean, so callers compare its text; it is null until set.
     */
    private String isLogin;
    private String phoneNumber;
    private String projectId;
    private String projectName;
    private String resAppId;
    private String resVersion;
    /**
     * The height is held as text, so a caller that needs a number must parse it and cope with
     * null.
     */
    private String statusBarHeight;
    private String tgt;
    /**
     * tgt and token are separate strings, and nothing here enforces any link between them.
     */
    private String token;
    private String type;
    private String userId;
    private String userType;
    /**
     * These are preset defaults: a new object reports version "1.0" and status "0" even if the
     * setters are never called. Passing null to either setter removes the default.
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

    public void setAppClientId(String appClientId) {
        this.appClientId = appClientId;
    }

    public void setAppClientType(String appClientType) {
        this.appClientType = appClientType;
    }

    public void setBase64String(String base64String) {
        this.base64String = base64String;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setIsLogin(String isLogin) {
        this.isLogin = isLogin;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setResAppId(String resAppId) {
        this.resAppId = resAppId;
    }

    public void setResVersion(String resVersion) {
        this.resVersion = resVersion;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusBarHeight(String statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
    }

    public void setTgt(String tgt) {
        this.tgt = tgt;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
