/*
 * Models a two-level list of report reasons: reportType holds groups, each with a parent name and
 * its reasons, and each reason keeps its own isChecked flag for the selection. MaterialType stands
 * apart from that tree and turns itself into JSON text through toString.
 */
package com.fenvino.android.entity;

import java.util.List;

/**
 * Report reasons in groups (ChildrenType) of checkable reasons (RealyType); MaterialType is an
 * uploaded proof.
 */
public class ReportTypeEntity {
    private List<ChildrenType> reportType;

    public List<ChildrenType> getReportType() {
        return reportType;
    }

    public void setReportType(List<ChildrenType> reportType) {
        this.reportType = reportType;
    }

    public static class ChildrenType {
        private String parentReportTypeName;
        private List<RealyType> childrenType;

        public String getParentReportTypeName() {
            return parentReportTypeName;
        }

        public void setParentReportTypeName(String parentReportTypeName) {
            this.parentReportTypeName = parentReportTypeName;
        }

        public List<RealyType> getChildrenType() {
            return childrenType;
        }

        public void setChildrenType(List<RealyType> childrenType) {
            this.childrenType = childrenType;
        }
    }

    public static class RealyType {
        private String reportTypeId;
        private String reportTypeName;
        /**
         * Selection state of this reason, false until setChecked is called; the accessors use the
         * name checked, so a tool that maps by property name sees "checked" rather than the field
         * name.
         */
        private boolean isChecked;

        public String getReportTypeId() {
            return reportTypeId;
        }

        public void setReportTypeId(String reportTypeId) {
            this.reportTypeId = reportTypeId;
        }

        public String getReportTypeName() {
            return reportTypeName;
        }

        public void setReportTypeName(String reportTypeName) {
            this.reportTypeName = reportTypeName;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean isChecked) {
            this.isChecked = isChecked;
        }
    }

    public static class MaterialType {
        private String type;
        private String url;

        /**
         * The only constructor, so both fields are given at creation; the setters can still change
         * them later.
         */
        public MaterialType(String type, String url) {
            this.type = type;
            this.url = url;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /** The form field the report sends it in (Retrofit writes a field's value with toString). */
        @Override
        public String toString() {
            // Built by joining strings, with the values inserted as they are: type "image" and url
            // "a.jpg" give {"type":"image","url":"a.jpg"}, and a null field becomes the quoted
            // text "null". Values must contain no double quote or backslash for the text to stay
            // valid JSON.
            return "{\"type\":\"" + type + "\",\"url\":\"" + url + "\"}";
        }
    }
}
