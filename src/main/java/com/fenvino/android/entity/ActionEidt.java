/*
 * Holds one activity's fields as a plain mutable bean. Every field starts null, and each is read
 * and written only through its getter and setter, with no checks. The nested Address groups a list
 * of AddressRegion entries with its own free-text detail, and each AddressRegion carries a name, a
 * regionCode and a parentCode. Times, type and the official flag are all kept as strings, so
 * parsing or comparing them is left to callers.
 */
package com.fenvino.android.entity;

import java.util.List;

/** An activity loaded back for editing: poster, title, times, type, address regions and detail. */
public class ActionEidt {
    private ImageEntity poster;
    private String title;
    private String startTime;
    private String endTime;
    private String activityType;
    private Address address;
    /**
     * This is the activity's own detail text. It is separate from Address.detail, and setting one
     * leaves the other unchanged.
     */
    private String detail;
    /**
     * This is a String, not a boolean, so callers must compare its text. It stays null until it is
     * set.
     */
    private String isOfficial;

    public ImageEntity getPoster() {
        return poster;
    }

    public void setPoster(ImageEntity poster) {
        this.poster = poster;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getIsOfficial() {
        return isOfficial;
    }

    public void setIsOfficial(String isOfficial) {
        this.isOfficial = isOfficial;
    }

    /**
     * Address is static, so it can be built without an ActionEidt instance. Its addrList is null
     * until set, so check it before iterating.
     */
    public static class Address {
        /**
         * The setter stores the caller's list reference itself, not a copy. Later changes made to
         * that list show through getAddrList.
         */
        private List<AddressRegion> addrList;
        private String detail;

        public List<AddressRegion> getAddrList() {
            return addrList;
        }

        public void setAddrList(List<AddressRegion> addrList) {
            this.addrList = addrList;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }
    }

    /**
     * AddressRegion is static and holds only strings. Nothing here checks that a parentCode
     * matches the regionCode of any other entry in the list.
     */
    public static class AddressRegion {
        private String name;
        private String regionCode;
        private String parentCode;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRegionCode() {
            return regionCode;
        }

        public void setRegionCode(String regionCode) {
            this.regionCode = regionCode;
        }

        public String getParentCode() {
            return parentCode;
        }

        public void setParentCode(String parentCode) {
            this.parentCode = parentCode;
        }
    }
}
