/*
 * Mirrors a topic page answer as nested beans. headMap holds a TopicHead with the topic info, an
 * activity description and the sort options, and dynamicList holds the post list with its page
 * number. The fields are plain holders with getters and setters and no checks. The nested
 * DynamicInfo differs from SpaceEntity.DynamicInfo, keeping a list of
 * MainRecycDataEntity.ImageBean instead of one ImageEntity.
 */
package com.fenvino.android.entity;

import java.util.List;
import me.fenvino.android.entity.LinkModel;

/** A topic page: its head (topic, sort tabs) and one page of its posts. */
public class TopicDetailEntity {
    /**
     * Null until set; the head and the list may each be absent, so readers check both before
     * reading inside.
     */
    private TopicHead headMap;
    private DynamicList dynamicList;

    public TopicHead getHeadMap() {
        return headMap;
    }

    public void setHeadMap(TopicHead headMap) {
        this.headMap = headMap;
    }

    public DynamicList getDynamicList() {
        return dynamicList;
    }

    public void setDynamicList(DynamicList dynamicList) {
        this.dynamicList = dynamicList;
    }

    /**
     * Groups the page head: activityDesc as text, topicInfo for the topic card and sortInfo for
     * the sort tabs.
     */
    public static class TopicHead {
        private String activityDesc;
        private TopicInfo topicInfo;
        private SortInfo sortInfo;

        public String getActivityDesc() {
            return activityDesc;
        }

        public void setActivityDesc(String activityDesc) {
            this.activityDesc = activityDesc;
        }

        public TopicInfo getTopicInfo() {
            return topicInfo;
        }

        public void setTopicInfo(TopicInfo topicInfo) {
            this.topicInfo = topicInfo;
        }

        public SortInfo getSortInfo() {
            return sortInfo;
        }

        public void setSortInfo(SortInfo sortInfo) {
            this.sortInfo = sortInfo;
        }
    }

    /**
     * Topic card and button styling, all held as strings. isJump is a text flag beside jumpType
     * and jumpUrl, and nothing here checks that jumpUrl is set when isJump is.
     */
    public static class TopicInfo {
        private String topicName;
        private String topicDesc;
        private String coverPath;
        /**
         * A count held as text, for example "1024", so it is shown as sent or parsed before any
         * arithmetic.
         */
        private String joinNumber;
        private String isJump;
        private String jumpType;
        private String jumpUrl;
        private String btnWord;
        private String btnWordBg;
        private String btnBg;

        public String getTopicName() {
            return topicName;
        }

        public void setTopicName(String topicName) {
            this.topicName = topicName;
        }

        public String getTopicDesc() {
            return topicDesc;
        }

        public void setTopicDesc(String topicDesc) {
            this.topicDesc = topicDesc;
        }

        public String getCoverPath() {
            return coverPath;
        }

        public void setCoverPath(String coverPath) {
            this.coverPath = coverPath;
        }

        public String getJoinNumber() {
            return joinNumber;
        }

        public void setJoinNumber(String joinNumber) {
            this.joinNumber = joinNumber;
        }

        public String getIsJump() {
            return isJump;
        }

        public void setIsJump(String isJump) {
            this.isJump = isJump;
        }

        public String getJumpType() {
            return jumpType;
        }

        public void setJumpType(String jumpType) {
            this.jumpType = jumpType;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public String getBtnWord() {
            return btnWord;
        }

        public void setBtnWord(String btnWord) {
            this.btnWord = btnWord;
        }

        public String getBtnWordBg() {
            return btnWordBg;
        }

        public void setBtnWordBg(String btnWordBg) {
            this.btnWordBg = btnWordBg;
        }

        public String getBtnBg() {
            return btnBg;
        }

        public void setBtnBg(String btnBg) {
            this.btnBg = btnBg;
        }
    }

    public static class JumpInfo {
        private String businessType;

        public String getBusinessType() {
            return businessType;
        }

        public void setBusinessType(String businessType) {
            this.businessType = businessType;
        }
    }

    /**
     * Holds the sort options in list order; the class neither sorts nor removes duplicates.
     */
    public static class SortInfo {
        private List<SortModel> sortList;

        public List<SortModel> getSortList() {
            return sortList;
        }

        public void setSortList(List<SortModel> sortList) {
            this.sortList = sortList;
        }
    }

    /**
     * One sort tab. select is a plain flag that starts false, and nothing here keeps only one tab
     * selected, so code that changes the choice must clear the others.
     */
    public static class SortModel {
        private String sortType;
        private boolean select;

        public String getSortType() {
            return sortType;
        }

        public void setSortType(String sortType) {
            this.sortType = sortType;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }

    /**
     * One page of posts: data is the list and pageParams the page number it came with.
     */
    public static class DynamicList {
        private List<DynamicInfo> data;
        private PageParams pageParams;

        public List<DynamicInfo> getData() {
            return data;
        }

        public void setData(List<DynamicInfo> data) {
            this.data = data;
        }

        public PageParams getPageParams() {
            return pageParams;
        }

        public void setPageParams(PageParams pageParams) {
            this.pageParams = pageParams;
        }
    }

    /**
     * pageNum is an int, so an absent value reads as 0.
     */
    public static class PageParams {
        private int pageNum;

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    /**
     * A post in the topic list. createTime, likeNum and isLike are strings, and imgList holds
     * several MainRecycDataEntity.ImageBean items where the space beans hold one ImageEntity.
     */
    public static class DynamicInfo {
        private String dynamicId;
        private String dynamicType;
        private String dynamicContent;
        private List<LinkModel> links;
        private String createTime;
        private String likeNum;
        private String isLike;
        /**
         * Null until set, so check it before reading its size.
         */
        private List<MainRecycDataEntity.ImageBean> imgList;
        private MsgLikeEntity.VideoInfo videoInfo;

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

        public String getDynamicContent() {
            return dynamicContent;
        }

        public void setDynamicContent(String dynamicContent) {
            this.dynamicContent = dynamicContent;
        }

        public List<LinkModel> getLinks() {
            return links;
        }

        public void setLinks(List<LinkModel> links) {
            this.links = links;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getLikeNum() {
            return likeNum;
        }

        public void setLikeNum(String likeNum) {
            this.likeNum = likeNum;
        }

        public String getIsLike() {
            return isLike;
        }

        public void setIsLike(String isLike) {
            this.isLike = isLike;
        }

        public List<MainRecycDataEntity.ImageBean> getImgList() {
            return imgList;
        }

        public void setImgList(List<MainRecycDataEntity.ImageBean> imgList) {
            this.imgList = imgList;
        }

        public MsgLikeEntity.VideoInfo getVideoInfo() {
            return videoInfo;
        }

        public void setVideoInfo(MsgLikeEntity.VideoInfo videoInfo) {
            this.videoInfo = videoInfo;
        }
    }
}
