// Stand-in for Album's Widget: the colours and title of the picker screens.
package com.yanzhenjie.album.api.widget;

import android.content.Context;
import android.graphics.Color;

public class Widget {
    final String title;
    final int statusBarColor;
    final int toolBarColor;
    final int navigationBarColor;
    final int mediaItemUnchecked;
    final int mediaItemChecked;
    final ButtonStyle buttonStyle;

    private Widget(Builder b) {
        title = b.title;
        statusBarColor = b.statusBarColor;
        toolBarColor = b.toolBarColor;
        navigationBarColor = b.navigationBarColor;
        mediaItemUnchecked = b.mediaItemUnchecked;
        mediaItemChecked = b.mediaItemChecked;
        buttonStyle = b.buttonStyle;
    }

    /**
     * The context is ignored: the dark defaults below are fixed Android colour constants, whereas
     * Album's dark builder reads its colours from the library's resources.
     */
    public static Builder newDarkBuilder(Context context) {
        return new Builder();
    }

    public String getTitle() {
        return title;
    }

    public int getStatusBarColor() {
        return statusBarColor;
    }

    public int getToolBarColor() {
        return toolBarColor;
    }

    public int getNavigationBarColor() {
        return navigationBarColor;
    }

    public int getMediaItemCheckColor(boolean checked) {
        return checked ? mediaItemChecked : mediaItemUnchecked;
    }

    public int getButtonColor(boolean pressed) {
        return buttonStyle == null ? Color.WHITE : pressed ? buttonStyle.highlightColor : buttonStyle.normalColor;
    }

    /** The dark style: dark bars with white text. */
    public static class Builder {
        private String title = "";
        private int statusBarColor = Color.DKGRAY;
        private int toolBarColor = Color.DKGRAY;
        private int navigationBarColor = Color.BLACK;
        private int mediaItemUnchecked = Color.LTGRAY;
        private int mediaItemChecked = Color.BLUE;
        private ButtonStyle buttonStyle;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder statusBarColor(int color) {
            statusBarColor = color;
            return this;
        }

        public Builder toolBarColor(int color) {
            toolBarColor = color;
            return this;
        }

        public Builder navigationBarColor(int color) {
            navigationBarColor = color;
            return this;
        }

        public Builder mediaItemCheckSelector(int normalColor, int checkedColor) {
            mediaItemUnchecked = normalColor;
            mediaItemChecked = checkedColor;
            return this;
        }

        /** The stand-in shows every image in one grid, without a folder list, so folder colours go unused. */
        public Builder bucketItemCheckSelector(int normalColor, int checkedColor) {
            return this;
        }

        public Builder buttonStyle(ButtonStyle style) {
            buttonStyle = style;
            return this;
        }

        public Widget build() {
            return new Widget(this);
        }
    }

    public static class ButtonStyle {
        final int normalColor;
        final int highlightColor;

        private ButtonStyle(int normalColor, int highlightColor) {
            this.normalColor = normalColor;
            this.highlightColor = highlightColor;
        }

        /**
         * Here too the context goes unused, and the button defaults are fixed white and light-grey
         * constants.
         */
        public static Builder newLightBuilder(Context context) {
            return new Builder();
        }

        public static class Builder {
            private int normalColor = Color.WHITE;
            private int highlightColor = Color.LTGRAY;

            public Builder setButtonSelector(int normalColor, int highlightColor) {
                this.normalColor = normalColor;
                this.highlightColor = highlightColor;
                return this;
            }

            public ButtonStyle build() {
                return new ButtonStyle(normalColor, highlightColor);
            }
        }
    }
}
