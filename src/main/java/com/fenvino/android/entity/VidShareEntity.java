/*
 * Holds fourteen String values for a shareable item, among them a link, a title, cover and video
 * URLs and a width and height, and can be passed in a Parcel. writeToParcel and the Parcel
 * constructor handle the same fields in the same order, here also the declaration order, and
 * CREATOR links that constructor to Android's unparcelling. toString prints every field by name.
 */
package com.fenvino.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class VidShareEntity implements Parcelable {

    private String buttonType;
    /**
     * isOwn is a String flag, not a boolean; nothing here compares or limits its value.
     */
    private String isOwn;
    private String linkUrl;
    private String title;
    private String desc;
    private String coverUrl;
    private String videoUrl;
    private String nickName;
    /**
     * width and height are text, so a size or aspect-ratio calculation must parse them first, e.g.
     * "1080" and "1920" give 9:16 only after conversion.
     */
    private String width;
    private String height;
    private String dynamicId;
    private String shareId;
    private String userId;
    private String sharePartyType;

    public String getButtonType() {
        return buttonType;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getDesc() {
        return desc;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public String getHeight() {
        return height;
    }

    public String getIsOwn() {
        return isOwn;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getShareId() {
        return shareId;
    }

    public String getSharePartyType() {
        return sharePartyType;
    }

    public String getTitle() {
        return title;
    }

    public String getUserId() {
        return userId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getWidth() {
        return width;
    }

    public void setButtonType(String buttonType) {
        this.buttonType = buttonType;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setIsOwn(String isOwn) {
        this.isOwn = isOwn;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public void setSharePartyType(String sharePartyType) {
        this.sharePartyType = sharePartyType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    /**
     * Built by plain concatenation, so a null field shows as the text null between quotes, e.g.
     * title='null', instead of throwing.
     */
    @Override
    public String toString() {
        return "VidShareEntity{" +
                "buttonType='" + buttonType + '\'' +
                ", isOwn='" + isOwn + '\'' +
                ", linkUrl='" + linkUrl + '\'' +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", coverUrl='" + coverUrl + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", nickName='" + nickName + '\'' +
                ", width='" + width + '\'' +
                ", height='" + height + '\'' +
                ", dynamicId='" + dynamicId + '\'' +
                ", shareId='" + shareId + '\'' +
                ", userId='" + userId + '\'' +
                ", sharePartyType='" + sharePartyType + '\'' +
                '}';
    }

    /**
     * Returning 0 declares no file descriptors in the parcel; only Strings are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the parcel layout: the Parcel constructor reads the same fourteen strings in
     * the same order, so a field added or dropped in one place but not the other shifts every
     * later value into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.buttonType);
        dest.writeString(this.isOwn);
        dest.writeString(this.linkUrl);
        dest.writeString(this.title);
        dest.writeString(this.desc);
        dest.writeString(this.coverUrl);
        dest.writeString(this.videoUrl);
        dest.writeString(this.nickName);
        dest.writeString(this.width);
        dest.writeString(this.height);
        dest.writeString(this.dynamicId);
        dest.writeString(this.shareId);
        dest.writeString(this.userId);
        dest.writeString(this.sharePartyType);
    }

    /**
     * Leaves all fields null; used when values are filled in through setters.
     */
    public VidShareEntity() {
    }

    /**
     * Reads back in exactly the order writeToParcel used; a null written there comes back as null
     * here.
     */
    protected VidShareEntity(Parcel in) {
        this.buttonType = in.readString();
        this.isOwn = in.readString();
        this.linkUrl = in.readString();
        this.title = in.readString();
        this.desc = in.readString();
        this.coverUrl = in.readString();
        this.videoUrl = in.readString();
        this.nickName = in.readString();
        this.width = in.readString();
        this.height = in.readString();
        this.dynamicId = in.readString();
        this.shareId = in.readString();
        this.userId = in.readString();
        this.sharePartyType = in.readString();
    }

    /**
     * Android finds this public static final CREATOR field by name; newArray only allocates an
     * array of nulls of the given size.
     */
    public static final Creator<VidShareEntity> CREATOR = new Creator<VidShareEntity>() {
        @Override
        public VidShareEntity createFromParcel(Parcel source) {
            return new VidShareEntity(source);
        }

        @Override
        public VidShareEntity[] newArray(int size) {
            return new VidShareEntity[size];
        }
    };
}
