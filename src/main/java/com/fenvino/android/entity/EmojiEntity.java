/*
 * Groups the emoji data types: a list holder, the EmojiBean row, the EmojiImage picture it points
 * to, a flat EmojiAddBean that carries both pictures as separate strings, and MemeInfo for a meme
 * set. EmojiBean and EmojiImage implement Parcelable so they can be put in an Intent or Bundle;
 * EmojiBean writes its two images with writeValue, which stores each one's class and rebuilds it
 * through EmojiImage.CREATOR. The other types are plain holders that are never parcelled.
 */
package com.fenvino.android.entity;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * The emojis of one set, plus the emoji, image, added-emoji and meme parts the emoji screens share.
 */
public class EmojiEntity {
    /**
     * Stays null until set; the list reference is shared, not copied.
     */
    private List<EmojiBean> emojiList;

    public List<EmojiBean> getEmojiList() {
        return emojiList;
    }

    public void setEmojiList(List<EmojiBean> emojiList) {
        this.emojiList = emojiList;
    }

    /**
     * A Parcel has no field names, so the order of writes in writeToParcel must match the order of
     * reads in the Parcel constructor; moving one line on either side shifts every later field.
     */
    public static class EmojiBean implements Parcelable {
        private String emojiId;
        private String emojiType;
        private String memeId;
        private String section;
        private String placeholder;
        /**
         * Two separate image objects; either may be null, and writeValue and readValue carry a
         * null through the parcel as null.
         */
        private EmojiImage staticImg;
        private EmojiImage dynamicImg;
        /**
         * The only non-string field; it is carried through the parcel as an int.
         */
        private boolean isChecked;

        /**
         * No-arg constructor for building a bean field by field through the setters.
         */
        public EmojiBean() {
        }

        /**
         * Reads in exactly the order writeToParcel writes: five strings, two images, then the
         * flag.
         */
        protected EmojiBean(Parcel in) {
            emojiId = in.readString();
            emojiType = in.readString();
            memeId = in.readString();
            section = in.readString();
            placeholder = in.readString();
            // readValue needs a class loader to find EmojiImage's CREATOR from the class name that
            // writeValue stored; this class's own loader also loads EmojiImage, which is nested in
            // the same outer class.
            staticImg = (EmojiImage) in.readValue(getClass().getClassLoader());
            dynamicImg = (EmojiImage) in.readValue(getClass().getClassLoader());
            // The flag was written as 1 or 0, so any non-zero int reads back as true.
            isChecked = in.readInt() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(emojiId);
            dest.writeString(emojiType);
            dest.writeString(memeId);
            dest.writeString(section);
            dest.writeString(placeholder);
            dest.writeValue(staticImg);
            dest.writeValue(dynamicImg);
            // Parcel has no boolean write here, so true becomes 1 and false becomes 0.
            dest.writeInt(isChecked ? 1 : 0);
        }

        @Override
        public int describeContents() {
            // 0 means the parcel holds no file descriptors.
            return 0;
        }

        /**
         * Android looks up this static field by name to rebuild beans from a parcel; it must stay
         * public, static and named CREATOR.
         */
        public static final Creator<EmojiBean> CREATOR = new Creator<EmojiBean>() {
            @Override
            public EmojiBean createFromParcel(Parcel in) {
                return new EmojiBean(in);
            }

            @Override
            public EmojiBean[] newArray(int size) {
                // Supplies a typed array of nulls for parcelled arrays of beans.
                return new EmojiBean[size];
            }
        };

        public String getEmojiId() {
            return emojiId;
        }

        public void setEmojiId(String emojiId) {
            this.emojiId = emojiId;
        }

        public String getEmojiType() {
            return emojiType;
        }

        public void setEmojiType(String emojiType) {
            this.emojiType = emojiType;
        }

        public String getMemeId() {
            return memeId;
        }

        public void setMemeId(String memeId) {
            this.memeId = memeId;
        }

        public String getSection() {
            return section;
        }

        public void setSection(String section) {
            this.section = section;
        }

        public String getPlaceholder() {
            return placeholder;
        }

        public void setPlaceholder(String placeholder) {
            this.placeholder = placeholder;
        }

        public EmojiImage getStaticImg() {
            return staticImg;
        }

        public void setStaticImg(EmojiImage staticImg) {
            this.staticImg = staticImg;
        }

        public EmojiImage getDynamicImg() {
            return dynamicImg;
        }

        public void setDynamicImg(EmojiImage dynamicImg) {
            this.dynamicImg = dynamicImg;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean isChecked) {
            this.isChecked = isChecked;
        }
    }

    public static class EmojiImage implements Parcelable {
        private String url;
        /**
         * Width and height are kept as strings, so any layout math needs parsing and fails on
         * null.
         */
        private String width;
        private String hight;

        public EmojiImage() {
        }

        /**
         * Reads url, width and hight in the order writeToParcel writes them.
         */
        protected EmojiImage(Parcel in) {
            url = in.readString();
            width = in.readString();
            hight = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(url);
            dest.writeString(width);
            dest.writeString(hight);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<EmojiImage> CREATOR = new Creator<EmojiImage>() {
            @Override
            public EmojiImage createFromParcel(Parcel in) {
                return new EmojiImage(in);
            }

            @Override
            public EmojiImage[] newArray(int size) {
                return new EmojiImage[size];
            }
        };

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public String getHight() {
            return hight;
        }

        public void setHight(String hight) {
            this.hight = hight;
        }
    }

    /**
     * Carries the same data as an EmojiBean with its two EmojiImages, flattened into strings for
     * static and dynamic icon, width and height; nothing converts between the two shapes here.
     */
    public static class EmojiAddBean {
        private String emojiId;
        private String emojiType;
        private String dynamicIcon;
        private String dynamicWidth;
        private String dynamicHight;
        private String staticIcon;
        private String staticWidth;
        private String staticHight;

        public String getEmojiId() {
            return emojiId;
        }

        public void setEmojiId(String emojiId) {
            this.emojiId = emojiId;
        }

        public String getEmojiType() {
            return emojiType;
        }

        public void setEmojiType(String emojiType) {
            this.emojiType = emojiType;
        }

        public String getDynamicIcon() {
            return dynamicIcon;
        }

        public void setDynamicIcon(String dynamicIcon) {
            this.dynamicIcon = dynamicIcon;
        }

        public String getDynamicWidth() {
            return dynamicWidth;
        }

        public void setDynamicWidth(String dynamicWidth) {
            this.dynamicWidth = dynamicWidth;
        }

        public String getDynamicHight() {
            return dynamicHight;
        }

        public void setDynamicHight(String dynamicHight) {
            this.dynamicHight = dynamicHight;
        }

        public String getStaticIcon() {
            return staticIcon;
        }

        public void setStaticIcon(String staticIcon) {
            this.staticIcon = staticIcon;
        }

        public String getStaticWidth() {
            return staticWidth;
        }

        public void setStaticWidth(String staticWidth) {
            this.staticWidth = staticWidth;
        }

        public String getStaticHight() {
            return staticHight;
        }

        public void setStaticHight(String staticHight) {
            this.staticHight = staticHight;
        }
    }

    public static class MemeInfo {
        private String memeId;
        private String memeName;
        private String memeIcon;
        private String memeDesc;
        /**
         * A string flag; a null from an unset field is distinct from any explicit value.
         */
        private String isCollection;

        public String getMemeId() {
            return memeId;
        }

        public void setMemeId(String memeId) {
            this.memeId = memeId;
        }

        public String getMemeName() {
            return memeName;
        }

        public void setMemeName(String memeName) {
            this.memeName = memeName;
        }

        public String getMemeIcon() {
            return memeIcon;
        }

        public void setMemeIcon(String memeIcon) {
            this.memeIcon = memeIcon;
        }

        public String getMemeDesc() {
            return memeDesc;
        }

        public void setMemeDesc(String memeDesc) {
            this.memeDesc = memeDesc;
        }

        public String getIsCollection() {
            return isCollection;
        }

        public void setIsCollection(String isCollection) {
            this.isCollection = isCollection;
        }
    }
}
