/*
 * Holds one bundle of category content: a cover, a total, a style string, banners, applets, news,
 * activities, policy articles and two index summaries, with each nested part defined as a static
 * inner class here. There is no logic. Every field is set and read through plain accessors, so
 * values stay null (or 0 for total) until a setter is called. The nested beans are linked only by
 * containment: PolicyInfoBean owns a list of PolicyListBean, and IndustryIndexBean owns a list of
 * ProIndexBean. No setter validates, copies or cross-checks fields, so setters may be called in
 * any order.
 */
package com.fenvino.android.entity;

import java.util.List;

/**
 * 文章分类数据
 */

public class CategoryDataEntity {

    /**
     * Cover kept as an unparsed String; IndustryIndexBean and DevelopIndexBean each carry their
     * own cover field, which is independent of this one.
     */
    private String cover;
    /**
     * Primitive int, so it reads 0 rather than null when never set; nothing here ties it to the
     * size of list or any other list, so callers must not assume total equals list.size().
     */
    private int total;
    /**
     * The getter hands back the same List object the setter received, so adding to or clearing the
     * returned list changes this entity's contents.
     */
    private List<IntentionEntity> list;
    private DevelopIndexBean developIndex;
    private IndustryIndexBean industryIndex;
    private PolicyInfoBean policyInfo;
    private List<NewsBean> newsList;
    private List<ActionBean> activityList;
    /**
     * A single applet of the same type that appletList holds; the two are stored separately, so
     * this value need not appear in the list.
     */
    private MyAppletsEntity.Applets jumpApplet;
    private List<MyAppletsEntity.Applets> appletList;
    private List<BannerEntity> bannerList;

    /**
     * Returns the stored reference with no null check or copy; null means setBannerList was never
     * called or was called with null.
     */
    public List<BannerEntity> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerEntity> bannerList) {
        this.bannerList = bannerList;
    }

    public List<ActionBean> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<ActionBean> activityList) {
        this.activityList = activityList;
    }

    public MyAppletsEntity.Applets getJumpApplet() {
        return jumpApplet;
    }

    public void setJumpApplet(MyAppletsEntity.Applets jumpApplet) {
        this.jumpApplet = jumpApplet;
    }

    public List<MyAppletsEntity.Applets> getAppletList() {
        return appletList;
    }

    public void setAppletList(List<MyAppletsEntity.Applets> appletList) {
        this.appletList = appletList;
    }

    public List<IntentionEntity> getList() {
        return list;
    }

    public void setList(List<IntentionEntity> list) {
        this.list = list;
    }

    public DevelopIndexBean getDevelopIndex() {
        return developIndex;
    }

    public void setDevelopIndex(DevelopIndexBean developIndex) {
        this.developIndex = developIndex;
    }

    public IndustryIndexBean getIndustryIndex() {
        return industryIndex;
    }

    public void setIndustryIndex(IndustryIndexBean industryIndex) {
        this.industryIndex = industryIndex;
    }

    public PolicyInfoBean getPolicyInfo() {
        return policyInfo;
    }

    public void setPolicyInfo(PolicyInfoBean policyInfo) {
        this.policyInfo = policyInfo;
    }

    public List<NewsBean> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<NewsBean> newsList) {
        this.newsList = newsList;
    }

    /**
     * Declared after the list accessors but behaves like any other field, since Java field order
     * does not affect access; it stays null until setStyle is called.
     */
    private String style;

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    /**
     * Returns the raw int; with no bound check, a negative or any other value passed to setTotal
     * comes back unchanged.
     */
    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    /**
     * Activity entry held in activityList; all five values are Strings, so activityStatus is
     * stored as text and any status comparison happens in calling code.
     */
    public static class ActionBean {

        private String dynamicId;
        private String activityStatus;
        private String url;
        private String path;
        private String title;

        public String getDynamicId() {
            return dynamicId;
        }

        public void setDynamicId(String dynamicId) {
            this.dynamicId = dynamicId;
        }

        public String getActivityStatus() {
            return activityStatus;
        }

        public void setActivityStatus(String activityStatus) {
            this.activityStatus = activityStatus;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Minimal news entry used by newsList, carrying only an identifier and a title, both null
     * until set.
     */
    public static class NewsBean {

        private String dynamicId;
        private String title;

        public String getDynamicId() {
            return dynamicId;
        }

        public void setDynamicId(String dynamicId) {
            this.dynamicId = dynamicId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Groups a section title with its policy articles; the list reference is stored as given, so
     * an empty list and a null list are distinct states that callers may need to handle
     * separately.
     */
    public static class PolicyInfoBean {

        private String title;
        private List<PolicyListBean> policyList;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<PolicyListBean> getPolicyList() {
            return policyList;
        }

        public void setPolicyList(List<PolicyListBean> policyList) {
            this.policyList = policyList;
        }
    }

    /**
     * One policy article inside PolicyInfoBean.policyList; publishTime is kept as a String, so any
     * date parsing or formatting is left to the caller.
     */
    public static class PolicyListBean {

        private String publishUser;
        private String publishTime;
        private String dynamicId;
        private String title;

        public String getPublishUser() {
            return publishUser;
        }

        public void setPublishUser(String publishUser) {
            this.publishUser = publishUser;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        public String getDynamicId() {
            return dynamicId;
        }

        public void setDynamicId(String dynamicId) {
            this.dynamicId = dynamicId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Industry index section: a heading, cover text and image, plus indexList, which holds
     * ProIndexBean rows.
     */
    public static class IndustryIndexBean {

        private String title;
        private String coverContent;
        private String cover;
        private List<ProIndexBean> indexList;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCoverContent() {
            return coverContent;
        }

        public void setCoverContent(String coverContent) {
            this.coverContent = coverContent;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public List<ProIndexBean> getIndexList() {
            return indexList;
        }

        public void setIndexList(List<ProIndexBean> indexList) {
            this.indexList = indexList;
        }
    }

    /**
     * Row type for IndustryIndexBean.indexList; it shares most field names with DevelopIndexBean,
     * but the two classes are unrelated, so moving data between them means copying field by field.
     */
    public static class ProIndexBean {

        private String trend;
        private String updateTime;
        private String increase;
        private String appId;
        private String trendImg;
        private String industryId;
        /**
         * Numeric-looking values such as indexValue and increase are Strings, so whoever reads
         * them must convert them to numbers and handle null or malformed text.
         */
        private String indexValue;
        private String industry;
        private String createTime;
        private String creator;

        public String getTrend() {
            return trend;
        }

        public void setTrend(String trend) {
            this.trend = trend;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getIncrease() {
            return increase;
        }

        public void setIncrease(String increase) {
            this.increase = increase;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getTrendImg() {
            return trendImg;
        }

        public void setTrendImg(String trendImg) {
            this.trendImg = trendImg;
        }

        public String getIndustryId() {
            return industryId;
        }

        public void setIndustryId(String industryId) {
            this.industryId = industryId;
        }

        public String getIndexValue() {
            return indexValue;
        }

        public void setIndexValue(String indexValue) {
            this.indexValue = indexValue;
        }

        public String getIndustry() {
            return industry;
        }

        public void setIndustry(String industry) {
            this.industry = industry;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCreator() {
            return creator;
        }

        public void setCreator(String creator) {
            this.creator = creator;
        }
    }

    /**
     * Single development index held by developIndex; compared with ProIndexBean it adds title,
     * cover and indexName, and it is not a subclass of it, so code written for one type cannot
     * accept the other.
     */
    public static class DevelopIndexBean {

        private String trend;
        private String updateTime;
        private String title;
        private String increase;
        private String appId;
        private String trendImg;
        private String industryId;
        private String cover;
        private String indexValue;
        private String industry;
        /**
         * indexName exists only on this class, not on ProIndexBean.
         */
        private String indexName;
        private String createTime;
        private String creator;

        public String getTrend() {
            return trend;
        }

        public void setTrend(String trend) {
            this.trend = trend;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIncrease() {
            return increase;
        }

        public void setIncrease(String increase) {
            this.increase = increase;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getTrendImg() {
            return trendImg;
        }

        public void setTrendImg(String trendImg) {
            this.trendImg = trendImg;
        }

        public String getIndustryId() {
            return industryId;
        }

        public void setIndustryId(String industryId) {
            this.industryId = industryId;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getIndexValue() {
            return indexValue;
        }

        public void setIndexValue(String indexValue) {
            this.indexValue = indexValue;
        }

        public String getIndustry() {
            return industry;
        }

        public void setIndustry(String industry) {
            this.industry = industry;
        }

        public String getIndexName() {
            return indexName;
        }

        public void setIndexName(String indexName) {
            this.indexName = indexName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCreator() {
            return creator;
        }

        public void setCreator(String creator) {
            this.creator = creator;
        }
    }
}
