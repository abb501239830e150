/*
 * The outer class has no fields of its own; the nested static class carries an applet's title and
 * icon and can be created without an outer instance.
 */
package com.fenvino.android.entity;

/** Search page configuration; SearchAppletServer is one applet offered there. */
public class SearchConfigEntity {

    public static class SearchAppletServer {
        private String title;
        private String icon;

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
    }
}
