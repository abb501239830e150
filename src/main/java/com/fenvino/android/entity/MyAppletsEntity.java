/*
 * Describes one category of applet entries as nested holders without logic. The outer object
 * carries the category id, title, default text, a Button for the category and the list of Applets,
 * and each applet may carry a Corner badge. Flags such as canAdd, userDelete, showMore and
 * showNavigat are strings, so callers decide them by string comparison and must allow for null.
 */
package com.fenvino.android.entity;

import java.util.List;

/** One category of applets (service entries) with its button; Applets is one applet. */
public class MyAppletsEntity {
    private String categoryId;
    private String categoryTitle;
    /**
     * Text with no rule here for when it is shown; the class does not tie it to appletList being
     * empty or null.
     */
    private String defaultText;
    private Button button;
    /**
     * Null until set. getAppletList returns the stored list itself, so adding or removing entries
     * through it changes this entity.
     */
    private List<Applets> appletList;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    public String getDefaultText() {
        return defaultText;
    }

    public void setDefaultText(String defaultText) {
        this.defaultText = defaultText;
    }

    public Button getButton() {
        return button;
    }

    public void setButton(Button button) {
        this.button = button;
    }

    public List<Applets> getAppletList() {
        return appletList;
    }

    public void setAppletList(List<Applets> appletList) {
        this.appletList = appletList;
    }

    public static class Button {
        private String buttonName;
        /**
         * showMore, jumpTo and url are independent strings. Nothing here checks that they agree,
         * so a button may carry a jumpTo with a null url.
         */
        private String showMore;
        private String jumpTo;
        private String url;

        public String getButtonName() {
            return buttonName;
        }

        public void setButtonName(String buttonName) {
            this.buttonName = buttonName;
        }

        public String getShowMore() {
            return showMore;
        }

        public void setShowMore(String showMore) {
            this.showMore = showMore;
        }

        public String getJumpTo() {
            return jumpTo;
        }

        public void setJumpTo(String jumpTo) {
            this.jumpTo = jumpTo;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class Applets {
        private String appletId;
        /**
         * Repeats the category id on each applet, and nothing checks that it matches the outer
         * categoryId, so moving an applet between categories means updating both.
         */
        private String categoryId;
        private String title;
        private String icon;
        private String url;
        /**
         * type and value are free text, and nothing links them to each other or to url.
         */
        private String type;
        private String value;
        /**
         * canAdd and userDelete are text flags that start null. Calling equals on a literal,
         * rather than on the field, avoids a NullPointerException when they are unset.
         */
        private String canAdd;
        private String userDelete;
        /**
         * Null when no corner was set, so code that draws it must check for null before reading
         * its fields.
         */
        private Corner corner;
        private String showNavigat;

        public String getAppletId() {
            return appletId;
        }

        public void setAppletId(String appletId) {
            this.appletId = appletId;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getCanAdd() {
            return canAdd;
        }

        public void setCanAdd(String canAdd) {
            this.canAdd = canAdd;
        }

        public String getUserDelete() {
            return userDelete;
        }

        public void setUserDelete(String userDelete) {
            this.userDelete = userDelete;
        }

        public Corner getCorner() {
            return corner;
        }

        public void setCorner(Corner corner) {
            this.corner = corner;
        }

        public String getShowNavigat() {
            return showNavigat;
        }

        public void setShowNavigat(String showNavigat) {
            this.showNavigat = showNavigat;
        }
    }

    public static class Corner {
        /**
         * cornerType, cornerText and cornerImage are independent, and this class does not enforce
         * whether text or image applies.
         */
        private String cornerType;
        private String cornerText;
        private String cornerImage;
        /**
         * Held as text; no colour parsing or validation happens here.
         */
        private String cornerBackgroundColor;

        public String getCornerType() {
            return cornerType;
        }

        public void setCornerType(String cornerType) {
            this.cornerType = cornerType;
        }

        public String getCornerText() {
            return cornerText;
        }

        public void setCornerText(String cornerText) {
            this.cornerText = cornerText;
        }

        public String getCornerImage() {
            return cornerImage;
        }

        public void setCornerImage(String cornerImage) {
            this.cornerImage = cornerImage;
        }

        public String getCornerBackgroundColor() {
            return cornerBackgroundColor;
        }

        public void setCornerBackgroundColor(String cornerBackgroundColor) {
            this.cornerBackgroundColor = cornerBackgroundColor;
        }
    }
}
