package com.fenvino.android.entity;

import com.fenvino.app.im.entity.InnerMessage;

import java.util.List;
import java.util.Map;

/**
 * Request object with many independent fields, all starting null. Nothing here checks which fields
 * are present or whether they fit together, so each reader must check the ones it uses.
 */
public class JsReqEntity {
    private String appId;
    private String appVersion;
    private String appletId;
    private String appletType;
    /**
     * callbackId is stored as given. Nothing here ties it to any other field.
     */
    private String callbackId;
    private String coverUrl;
    /**
     * data is an untyped Object and param maps String to Object. Readers must cast these values
     * and handle a wrong type themselves.
     */
    private Object data;
    private String desc;
    private String deviceId;
    private String dialogId;
    private String dialogType;
    private String dynamicId;
    /**
     * imgH, imgW, index, locationX and locationY are held as Strings. Any numeric use needs
     * parsing, which throws NumberFormatException on empty or non-numeric text.
     */
    private String imgH;
    /**
     * The setter stores the caller's list itself, not a copy. Later changes to that list show
     * through here.
     */
    private List<String> imgList;
    private String imgW;
    private String index;
    /**
     * keepStatusBar and showTitle are Strings rather than booleans, so checks against them are
     * text comparisons.
     */
    private String keepStatusBar;
    private String locationX;
    private String locationY;
    private String openType;
    private Map<String, Object> param;
    /**
     * platform reuses InnerMessage.PlatformWeb and is null until set.
     */
    private InnerMessage.PlatformWeb platform;
    private String showTitle;
    private String source;
    private String taskTypeIden;
    /**
     * htmlAction and htmlText are public fields with no getter or setter, unlike every other
     * field. They are read and written directly, and tooling that works only through accessors
     * will not see them.
     */
    public String htmlAction;
    public String htmlText;
    private String timeLimit;
    private String title;
    private String topicId;
    private String topicName;
    private String type;
    private String url;
    private String urlTitle;
    private String userId;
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

    public void setAppId(String str) {
        this.appId = str;
    }

    public void setAppVersion(String str) {
        this.appVersion = str;
    }

    public void setAppletId(String str) {
        this.appletId = str;
    }

    public void setAppletType(String str) {
        this.appletType = str;
    }

    public void setCallbackId(String str) {
        this.callbackId = str;
    }

    public void setCoverUrl(String str) {
        this.coverUrl = str;
    }

    public void setData(Object obj) {
        this.data = obj;
    }

    public void setDesc(String str) {
        this.desc = str;
    }

    public void setDeviceId(String str) {
        this.deviceId = str;
    }

    public void setDialogId(String str) {
        this.dialogId = str;
    }

    public void setDialogType(String str) {
        this.dialogType = str;
    }

    public void setDynamicId(String str) {
        this.dynamicId = str;
    }

    public void setImgH(String str) {
        this.imgH = str;
    }

    public void setImgList(List<String> list) {
        this.imgList = list;
    }

    public void setImgW(String str) {
        this.imgW = str;
    }

    public void setIndex(String str) {
        this.index = str;
    }

    public void setKeepStatusBar(String str) {
        this.keepStatusBar = str;
    }

    public void setLocationX(String str) {
        this.locationX = str;
    }

    public void setLocationY(String str) {
        this.locationY = str;
    }

    public void setOpenType(String str) {
        this.openType = str;
    }

    public void setParam(Map<String, Object> map) {
        this.param = map;
    }

    public void setPlatform(InnerMessage.PlatformWeb platformWeb) {
        this.platform = platformWeb;
    }

    public void setShowTitle(String str) {
        this.showTitle = str;
    }

    public void setSource(String str) {
        this.source = str;
    }

    public void setTaskTypeIden(String str) {
        this.taskTypeIden = str;
    }

    public void setTimeLimit(String str) {
        this.timeLimit = str;
    }

    public void setTitle(String str) {
        this.title = str;
    }

    public void setTopicId(String str) {
        this.topicId = str;
    }

    public void setTopicName(String str) {
        this.topicName = str;
    }

    public void setType(String str) {
        this.type = str;
    }

    public void setUrl(String str) {
        this.url = str;
    }

    public void setUrlTitle(String str) {
        this.urlTitle = str;
    }

    public void setUserId(String str) {
        this.userId = str;
    }

    public void setVerifyType(String str) {
        this.verifyType = str;
    }

    public void setVersion(String str) {
        this.version = str;
    }
}
