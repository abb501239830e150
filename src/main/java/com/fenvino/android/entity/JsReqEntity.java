/*
 * Collects the values of one request as a flat set of fields, nearly all strings, reached through
 * getters and setters with no logic between them. Free-form content travels in data as an Object
 * and in param as a string-keyed map, so whoever reads it must inspect or cast it. Two fields,
 * htmlAction and htmlText, are public and have no accessors, so they are read and written
 * directly. Every field starts null, and the list, map and platform object are kept by reference.
 */
package com.fenvino.android.entity;

import com.fenvino.app.im.entity.InnerMessage;

import java.util.List;
import java.util.Map;

public class JsReqEntity {
    private String appId;
    private String appVersion;
    private String appletId;
    private String appletType;
    /**
     * callbackId is returned exactly as given; this class neither generates nor validates it.
     */
    private String callbackId;
    private String coverUrl;
    /**
     * Typed as Object, so any value may be stored, null included; callers must check its runtime
     * type before casting.
     */
    private Object data;
    private String desc;
    private String deviceId;
    private String dialogId;
    private String dialogType;
    private String dynamicId;
    /**
     * imgH, imgW, index, locationX, locationY and timeLimit look numeric but are held as text. A
     * caller that needs numbers must parse them and handle null or non-numeric strings itself.
     */
    private String imgH;
    /**
     * This is the same list passed to setImgList, so adding to that list after the call changes
     * what getImgList returns.
     */
    private List<String> imgList;
    private String imgW;
    private String index;
    /**
     * keepStatusBar and showTitle are strings rather than booleans, so their meaning depends on
     * the text a caller compares them against.
     */
    private String keepStatusBar;
    private String locationX;
    private String locationY;
    private String openType;
    /**
     * Values are Object, so nested structures arrive without type checks, and the map itself is
     * neither copied nor wrapped.
     */
    private Map<String, Object> param;
    /**
     * Its type comes from the im package, and like the list and map fields it is stored by
     * reference.
     */
    private InnerMessage.PlatformWeb platform;
    private String showTitle;
    private String source;
    private String taskTypeIden;
    /**
     * These are public and reached directly rather than through accessors. Code that reads this
     * object only through its getters will not see htmlAction or htmlText.
     */
    public String htmlAction;
    public String htmlText;
    private String timeLimit;
    private String title;
    private String topicId;
    private String topicName;
    private String type;
    /**
     * url and urlTitle are independent strings; nothing ties one to the other or checks the url's
     * format.
     */
    private String url;
    private String urlTitle;
    private String userId;
    /**
     * verifyType, type and openType are free strings; no set of allowed values is enforced here.
     */
    private String verifyType;
    private String version;

    public String getAppId() {
        return this.appId;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    public String getAppletId() {
        return this.appletId;
    }

    public String getAppletType() {
        return this.appletType;
    }

    public String getCallbackId() {
        return this.callbackId;
    }

    public String getCoverUrl() {
        return this.coverUrl;
    }

    public Object getData() {
        return this.data;
    }

    public String getDesc() {
        return this.desc;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getDialogId() {
        return this.dialogId;
    }

    public String getDialogType() {
        return this.dialogType;
    }

    public String getDynamicId() {
        return this.dynamicId;
    }

    public String getImgH() {
        return this.imgH;
    }

    public List<String> getImgList() {
        return this.imgList;
    }

    public String getImgW() {
        return this.imgW;
    }

    public String getIndex() {
        return this.index;
    }

    public String getKeepStatusBar() {
        return this.keepStatusBar;
    }

    public String getLocationX() {
        return this.locationX;
    }

    public String getLocationY() {
        return this.locationY;
    }

    public String getOpenType() {
        return this.openType;
    }

    public Map<String, Object> getParam() {
        return this.param;
    }

    public InnerMessage.PlatformWeb getPlatform() {
        return this.platform;
    }

    public String getShowTitle() {
        return this.showTitle;
    }

    public String getSource() {
        return this.source;
    }

    public String getTaskTypeIden() {
        return this.taskTypeIden;
    }

    public String getTimeLimit() {
        return this.timeLimit;
    }

    public String getTitle() {
        return this.title;
    }

    public String getTopicId() {
        return this.topicId;
    }

    public String getTopicName() {
        return this.topicName;
    }

    public String getType() {
        return this.type;
    }

    public String getUrl() {
        return this.url;
    }

    public String getUrlTitle() {
        return this.urlTitle;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getVerifyType() {
        return this.verifyType;
    }

    public String getVersion() {
        return this.version;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAppletId(String appletId) {
        this.appletId = appletId;
    }

    public void setAppletType(String appletType) {
        this.appletType = appletType;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDialogId(String dialogId) {
        this.dialogId = dialogId;
    }

    public void setDialogType(String dialogType) {
        this.dialogType = dialogType;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public void setImgH(String imgH) {
        this.imgH = imgH;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public void setImgW(String imgW) {
        this.imgW = imgW;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setKeepStatusBar(String keepStatusBar) {
        this.keepStatusBar = keepStatusBar;
    }

    public void setLocationX(String locationX) {
        this.locationX = locationX;
    }

    public void setLocationY(String locationY) {
        this.locationY = locationY;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public void setParam(Map<String, Object> param) {
        this.param = param;
    }

    public void setPlatform(InnerMessage.PlatformWeb platformWeb) {
        this.platform = platformWeb;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTaskTypeIden(String taskTypeIden) {
        this.taskTypeIden = taskTypeIden;
    }

    public void setTimeLimit(String timeLimit) {
        this.timeLimit = timeLimit;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlTitle(String urlTitle) {
        this.urlTitle = urlTitle;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVerifyType(String verifyType) {
        this.verifyType = verifyType;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
