/*
 * Carries one shared item between screens as an Android Parcelable. Callers fill an empty instance
 * with setters, writeToParcel flattens all 23 strings in a fixed order, and CREATOR rebuilds a new
 * instance by reading them back in that same order. Every field is a String, counts and sizes
 * included, so any number must be parsed by whoever reads it.
 */
package com.fenvino.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What is being shared (a post, news, topic, activity, ...) as the share dialog and report screen
 * get it; shareType tells the kind.
 */
public class ShareIntentEntity implements Parcelable {
    private String shareType;
    private String dynamicId;
    private String dynamicType;
    private String channelId;
    private String shareId;
    private String title;
    private String desc;
    private String coverUrl;
    private String resUrl;
    private String time;
    /**
     * Width and height are held as text, so a value such as "720" must be parsed before it is used
     * as a size. A null or empty value would make Integer.parseInt throw.
     */
    private String width;
    private String height;
    private String imageNum;
    private String likeNum;
    private String commentNum;
    private String lookNum;
    private String actionType;
    /**
     * Spelled as it stands; parceling goes by position, so this name does not affect the Parcel
     * layout.
     */
    private String nikeName;
    private String avatarUrl;
    private String orgName;
    private String dynamicUserId;
    private String firstUserId;
    private String forwardSite;

    /**
     * Leaves all 23 fields null until setters fill them.
     */
    public ShareIntentEntity() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, since a Parcel carries no
     * field names. If one read is moved, added or dropped, every later field takes its neighbour's
     * value; for example, dynamicType would receive channelId. Null strings come back as null
     * because Parcel writeString and readString carry null.
     */
    protected ShareIntentEntity(Parcel in) {
        shareType = in.readString();
        dynamicId = in.readString();
        dynamicType = in.readString();
        channelId = in.readString();
        shareId = in.readString();
        title = in.readString();
        desc = in.readString();
        coverUrl = in.readString();
        resUrl = in.readString();
        time = in.readString();
        width = in.readString();
        height = in.readString();
        imageNum = in.readString();
        likeNum = in.readString();
        commentNum = in.readString();
        lookNum = in.readString();
        actionType = in.readString();
        nikeName = in.readString();
        avatarUrl = in.readString();
        orgName = in.readString();
        dynamicUserId = in.readString();
        firstUserId = in.readString();
        forwardSite = in.readString();
    }

    /**
     * Writes the same 23 strings in the constructor's read order, so a new field must go at the
     * same position in both methods. Flags are not used because no field is itself a Parcelable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shareType);
        dest.writeString(dynamicId);
        dest.writeString(dynamicType);
        dest.writeString(channelId);
        dest.writeString(shareId);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(coverUrl);
        dest.writeString(resUrl);
        dest.writeString(time);
        dest.writeString(width);
        dest.writeString(height);
        dest.writeString(imageNum);
        dest.writeString(likeNum);
        dest.writeString(commentNum);
        dest.writeString(lookNum);
        dest.writeString(actionType);
        dest.writeString(nikeName);
        dest.writeString(avatarUrl);
        dest.writeString(orgName);
        dest.writeString(dynamicUserId);
        dest.writeString(firstUserId);
        dest.writeString(forwardSite);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field by the name CREATOR when it rebuilds the object
     * from a Parcel, such as an Intent extra. Renaming or removing it makes unparceling fail.
     */
    public static final Creator<ShareIntentEntity> CREATOR = new Creator<ShareIntentEntity>() {
        @Override
        public ShareIntentEntity createFromParcel(Parcel in) {
            return new ShareIntentEntity(in);
        }

        @Override
        public ShareIntentEntity[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new ShareIntentEntity[size];
        }
    };

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public String getDynamicType() {
        return dynamicType;
    }

    public void setDynamicType(String dynamicType) {
        this.dynamicType = dynamicType;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getResUrl() {
        return resUrl;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getImageNum() {
        return imageNum;
    }

    public void setImageNum(String imageNum) {
        this.imageNum = imageNum;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getLookNum() {
        return lookNum;
    }

    public void setLookNum(String lookNum) {
        this.lookNum = lookNum;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getNikeName() {
        return nikeName;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getDynamicUserId() {
        return dynamicUserId;
    }

    public void setDynamicUserId(String dynamicUserId) {
        this.dynamicUserId = dynamicUserId;
    }

    public String getFirstUserId() {
        return firstUserId;
    }

    public void setFirstUserId(String firstUserId) {
        this.firstUserId = firstUserId;
    }

    public String getForwardSite() {
        return forwardSite;
    }

    public void setForwardSite(String forwardSite) {
        this.forwardSite = forwardSite;
    }
}
