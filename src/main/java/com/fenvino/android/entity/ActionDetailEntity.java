/*
 * Holds an activity's detail as a plain data object with no logic. Each field has a getter and a
 * setter that store and return it as given, and every field starts null. The top level keeps the
 * activity in ActiviInfoBean, its author in UserInfoBean and a LiveRoomEntity, next to the
 * is-flags, the counts and two button fields, all as strings. Nothing is parsed or checked, so a
 * count such as likeNum stays text like "12" and callers convert it themselves.
 */
package com.fenvino.android.entity;

import java.util.List;

/**
 * Detail of an activity ("action"): the activity itself, its author, the reader's flags and counts,
 * and its live room.
 */
public class ActionDetailEntity {
    /**
     * Null until set, so callers reading nested values such as getActiviInfo().getTitle() must
     * check it first.
     */
    private ActiviInfoBean activiInfo;
    private UserInfoBean userInfo;
    private LiveRoomEntity liveRoomInfo;
    /**
     * The is-flags are strings, not booleans, so they are compared as text; their allowed values
     * are not fixed here.
     */
    private String isReveal;
    private String isAttention;
    private String isLike;
    private String isCollect;
    private String isBoring;
    private String isWantojoin;
    /**
     * Counts are text too, so a caller adding one to likeNum must parse it first; a null or
     * non-numeric value will fail to parse.
     */
    private String likeNum;
    private String shareNum;
    private String collectNum;
    private String commentNum;
    private String browseNum;
    /**
     * Kept as given; no date format is applied or checked.
     */
    private String createTime;
    /**
     * Both button fields are stored as given; nothing here maps them to actions.
     */
    private String mainButton;
    private String sideButton;

    public ActiviInfoBean getActiviInfo() {
        return activiInfo;
    }

    /**
     * Stores the reference as given, so later changes to the bean show through this entity.
     */
    public void setActiviInfo(ActiviInfoBean activiInfo) {
        this.activiInfo = activiInfo;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public LiveRoomEntity getLiveRoomInfo() {
        return liveRoomInfo;
    }

    public void setLiveRoomInfo(LiveRoomEntity liveRoomInfo) {
        this.liveRoomInfo = liveRoomInfo;
    }

    public String getIsReveal() {
        return isReveal;
    }

    public void setIsReveal(String isReveal) {
        this.isReveal = isReveal;
    }

    public String getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }

    public String getIsLike() {
        return isLike;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public String getIsBoring() {
        return isBoring;
    }

    public void setIsBoring(String isBoring) {
        this.isBoring = isBoring;
    }

    public String getIsWantojoin() {
        return isWantojoin;
    }

    public void setIsWantojoin(String isWantojoin) {
        this.isWantojoin = isWantojoin;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public String getShareNum() {
        return shareNum;
    }

    public void setShareNum(String shareNum) {
        this.shareNum = shareNum;
    }

    public String getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(String collectNum) {
        this.collectNum = collectNum;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getBrowseNum() {
        return browseNum;
    }

    public void setBrowseNum(String browseNum) {
        this.browseNum = browseNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getMainButton() {
        return mainButton;
    }

    public void setMainButton(String mainButton) {
        this.mainButton = mainButton;
    }

    public String getSideButton() {
        return sideButton;
    }

    public void setSideButton(String sideButton) {
        this.sideButton = sideButton;
    }

    /**
     * Holds the activity itself: poster images, title, times, place, category, labels and further
     * flags, all as strings or lists.
     */
    public static class ActiviInfoBean {
        /**
         * May be null or empty; the list is stored by reference, not copied.
         */
        private List<ImageEntity> poster;
        private String title;
        private String heat;
        /**
         * Start and end times are strings with no format enforced, so ordering or comparing them
         * is left to callers.
         */
        private String startTime;
        private String endTime;
        /**
         * type, status and categoryType are free strings; no set of allowed values is defined
         * here.
         */
        private String type;
        private String status;
        /**
         * The place is split into province, city, region and address, each kept separately, so
         * callers join them as needed.
         */
        private String province;
        private String city;
        private String region;
        private String address;
        private String categoryType;
        /**
         * Stored as given; any rule it describes is not enforced here.
         */
        private String condition;
        /**
         * Labels are stored as the caller's list, and both null and an empty list are possible.
         */
        private List<String> labels;
        /**
         * Further is-flags; like those above, they are strings with no fixed values here.
         */
        private String isCreater;
        private String isJoin;
        private String isMember;
        /**
         * These ids are kept as text; nothing here checks that they refer to anything.
         */
        private String tribeId;
        /**
         * Stored without any processing, whatever form the text has.
         */
        private String detail;
        private String liveId;

        public List<ImageEntity> getPoster() {
            return poster;
        }

        public void setPoster(List<ImageEntity> poster) {
            this.poster = poster;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getHeat() {
            return heat;
        }

        public void setHeat(String heat) {
            this.heat = heat;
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

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getRegion() {
            return region;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCategoryType() {
            return categoryType;
        }

        public void setCategoryType(String categoryType) {
            this.categoryType = categoryType;
        }

        public String getCondition() {
            return condition;
        }

        public void setCondition(String condition) {
            this.condition = condition;
        }

        public List<String> getLabels() {
            return labels;
        }

        /**
         * The same by-reference rule applies as for the poster list.
         */
        public void setLabels(List<String> labels) {
            this.labels = labels;
        }

        public String getIsCreater() {
            return isCreater;
        }

        public void setIsCreater(String isCreater) {
            this.isCreater = isCreater;
        }

        public String getIsJoin() {
            return isJoin;
        }

        public void setIsJoin(String isJoin) {
            this.isJoin = isJoin;
        }

        public String getIsMember() {
            return isMember;
        }

        public void setIsMember(String isMember) {
            this.isMember = isMember;
        }

        public String getTribeId() {
            return tribeId;
        }

        public void setTribeId(String tribeId) {
            this.tribeId = tribeId;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public String getLiveId() {
            return liveId;
        }

        public void setLiveId(String liveId) {
            this.liveId = liveId;
        }
    }

    /**
     * The organisation and identity fields may be null independently of the user fields.
     */
    public static class UserInfoBean {
        private String userId;
        private String accountNickName;
        /**
         * The avatar is a plain string as given, and no URL check is made.
         */
        private String headAvatar;
        private String orgId;
        private String orgName;
        /**
         * Null until set; this is the only nested object in this bean.
         */
        private IdentityEntity capacityInfo;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getAccountNickName() {
            return accountNickName;
        }

        public void setAccountNickName(String accountNickName) {
            this.accountNickName = accountNickName;
        }

        public String getHeadAvatar() {
            return headAvatar;
        }

        public void setHeadAvatar(String headAvatar) {
            this.headAvatar = headAvatar;
        }

        public String getOrgId() {
            return orgId;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public IdentityEntity getCapacityInfo() {
            return capacityInfo;
        }

        public void setCapacityInfo(IdentityEntity capacityInfo) {
            this.capacityInfo = capacityInfo;
        }
    }
}
