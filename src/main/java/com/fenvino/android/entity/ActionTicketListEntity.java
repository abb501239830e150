/*
 * The outer class is a namespace for ActionTicketBean, one ticket row. A row holds a poster image,
 * an official icon, a title, an address, start and end times, and an end flag. Every field is
 * mutable through its setter and is null until set.
 */
package com.fenvino.android.entity;

/** Activity tickets of the user. */
public class ActionTicketListEntity {

    public static class ActionTicketBean {
        private ImageEntity poster;
        private String officialIcon;
        private String title;
        private String address;
        /**
         * The start and end times are unparsed strings. Nothing checks that the end time comes
         * after the start time.
         */
        private String startTime;
        private String endTime;
        /**
         * isEnd is a String, not a boolean, so callers must compare its text and must also handle
         * null.
         */
        private String isEnd;

        public ImageEntity getPoster() {
            return poster;
        }

        public void setPoster(ImageEntity poster) {
            this.poster = poster;
        }

        public String getOfficialIcon() {
            return officialIcon;
        }

        public void setOfficialIcon(String officialIcon) {
            this.officialIcon = officialIcon;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getIsEnd() {
            return isEnd;
        }

        public void setIsEnd(String isEnd) {
            this.isEnd = isEnd;
        }
    }
}
