/*
 * Models the discover page response as nested holders. The top level keeps a list of FoundBean
 * sections, a Club entry and two paging strings. Each FoundBean carries a type and name plus one
 * field per kind of content; any of them may be null, and nothing here ties the type string to
 * which field is filled. Content lists sit inside small wrappers that each hold a single rows
 * list: named wrappers such as BannerList and ActionList with setters, or the generic Rows<T> with
 * a getter only. Several row types reuse BannerEntity.Action, ImageEntity, IdentityEntity or
 * MyAppletsEntity.Applets.
 */
package com.fenvino.android.entity;

import java.util.List;

/**
 * The discover page: its sections (FoundBean, one per type), the club entry and the paging cursor;
 * the nested beans are the rows the sections list.
 */
public class FoundEntity {
    /**
     * Sections in the order they arrive; the list object is stored and returned without copying.
     */
    private List<FoundBean> rows;
    /**
     * A single club entry for the whole page, not one per section; null until set.
     */
    private Club club;
    /**
     * nextPage and nextValue are separate strings with no logic tying them; any paging must read
     * both as given.
     */
    private String nextPage;
    private String nextValue;

    public List<FoundBean> getRows() {
        return rows;
    }

    public void setRows(List<FoundBean> rows) {
        this.rows = rows;
    }

    public Club getClub() {
        return club;
    }

    public void setClub(Club club) {
        this.club = club;
    }

    public String getNextPage() {
        return nextPage;
    }

    public void setNextPage(String nextPage) {
        this.nextPage = nextPage;
    }

    public String getNextValue() {
        return nextValue;
    }

    public void setNextValue(String nextValue) {
        this.nextValue = nextValue;
    }

    /**
     * One section. The type string is not checked against the filled field, so code reading a
     * section must null-check whichever field it picks.
     */
    public static class FoundBean {
        private String type;
        private String name;
        /**
         * Kept as a string, so any check compares string values and must allow null.
         */
        private String isJump;
        private BannerList banner;
        /**
         * Five fields share ActionList: activity, progressActivity, startedActivity, endedActivity
         * and match, so their rows have the same ActionInfo shape.
         */
        private ActionList activity;
        private ActionList progressActivity;
        private ActionList startedActivity;
        private ActionList endedActivity;
        private Goods goods;
        private TopicList topic;
        private ActionList match;
        private WatchList watching;
        private AppletList applet;
        /**
         * The six Rows<T> fields from here on have getters but no setters, so they can be filled
         * only from inside this class or by code that writes private fields directly; nothing
         * shown here assigns them.
         */
        private Rows<NewsEntity> news;
        private Rows<VideoEntity> video;
        private Rows<MusicEntity> music;
        private Rows<TribeEntity> tribe;
        /**
         * Shares the element type of tribe, so both lists hold TribeEntity rows.
         */
        private Rows<TribeEntity> tribeActivity;
        private Rows<QiyinActivityBean> qiyinActivity;

        /**
         * Returns the wrapper, which may be null, and its getRows may also return null, so both
         * levels need a check.
         */
        public Rows<NewsEntity> getNews() {
            return news;
        }

        public Rows<VideoEntity> getVideo() {
            return video;
        }

        public Rows<MusicEntity> getMusic() {
            return music;
        }

        public Rows<TribeEntity> getTribe() {
            return tribe;
        }

        public Rows<TribeEntity> getTribeActivity() {
            return tribeActivity;
        }

        public Rows<QiyinActivityBean> getQiyinActivity() {
            return qiyinActivity;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIsJump() {
            return isJump;
        }

        public void setIsJump(String isJump) {
            this.isJump = isJump;
        }

        public BannerList getBanner() {
            return banner;
        }

        public void setBanner(BannerList banner) {
            this.banner = banner;
        }

        public ActionList getActivity() {
            return activity;
        }

        public void setActivity(ActionList activity) {
            this.activity = activity;
        }

        public ActionList getProgressActivity() {
            return progressActivity;
        }

        public void setProgressActivity(ActionList progressActivity) {
            this.progressActivity = progressActivity;
        }

        public ActionList getStartedActivity() {
            return startedActivity;
        }

        public void setStartedActivity(ActionList startedActivity) {
            this.startedActivity = startedActivity;
        }

        public ActionList getEndedActivity() {
            return endedActivity;
        }

        public void setEndedActivity(ActionList endedActivity) {
            this.endedActivity = endedActivity;
        }

        public Goods getGoods() {
            return goods;
        }

        public void setGoods(Goods goods) {
            this.goods = goods;
        }

        public TopicList getTopic() {
            return topic;
        }

        public void setTopic(TopicList topic) {
            this.topic = topic;
        }

        public ActionList getMatch() {
            return match;
        }

        public void setMatch(ActionList match) {
            this.match = match;
        }

        public WatchList getWatching() {
            return watching;
        }

        public void setWatching(WatchList watching) {
            this.watching = watching;
        }

        public AppletList getApplet() {
            return applet;
        }

        public void setApplet(AppletList applet) {
            this.applet = applet;
        }
    }

    /** The rows of one section. */
    public static class Rows<T> {
        /**
         * Generic counterpart of the named wrappers below; with no setter this list stays null
         * unless written directly.
         */
        private List<T> rows;

        public List<T> getRows() {
            return rows;
        }
    }

    /**
     * BannerList, ActionList, Goods, TopicList, WatchList and AppletList each wrap a single rows
     * list with a getter and setter; they differ only in element type.
     */
    public static class BannerList {
        private List<BannerEntity> rows;

        public List<BannerEntity> getRows() {
            return rows;
        }

        public void setRows(List<BannerEntity> rows) {
            this.rows = rows;
        }
    }

    public static class ActionList {
        private List<ActionInfo> rows;

        public List<ActionInfo> getRows() {
            return rows;
        }

        public void setRows(List<ActionInfo> rows) {
            this.rows = rows;
        }
    }

    /**
     * Holds GoodEntity rows, each of which carries only a goods path string.
     */
    public static class Goods {
        private List<GoodEntity> rows;

        public List<GoodEntity> getRows() {
            return rows;
        }

        public void setRows(List<GoodEntity> rows) {
            this.rows = rows;
        }
    }

    public static class TopicList {
        private List<TopicEntity> rows;

        public List<TopicEntity> getRows() {
            return rows;
        }

        public void setRows(List<TopicEntity> rows) {
            this.rows = rows;
        }
    }

    /**
     * Holds WatchEntity rows, which reuse BannerEntity.Action for what a click does.
     */
    public static class WatchList {
        private List<WatchEntity> rows;

        public List<WatchEntity> getRows() {
            return rows;
        }

        public void setRows(List<WatchEntity> rows) {
            this.rows = rows;
        }
    }

    public static class AppletList {
        /**
         * Reuses the applet row type from MyAppletsEntity, so changes there change this section's
         * shape.
         */
        private List<MyAppletsEntity.Applets> rows;

        public List<MyAppletsEntity.Applets> getRows() {
            return rows;
        }

        public void setRows(List<MyAppletsEntity.Applets> rows) {
            this.rows = rows;
        }
    }

    /**
     * Page-wide club entry; isShow is a string flag, and path, text and clubUrl are independent
     * strings with no checks between them.
     */
    public static class Club {
        private String isShow;
        private String path;
        private String text;
        private String clubUrl;

        public String getIsShow() {
            return isShow;
        }

        public void setIsShow(String isShow) {
            this.isShow = isShow;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getClubUrl() {
            return clubUrl;
        }

        public void setClubUrl(String clubUrl) {
            this.clubUrl = clubUrl;
        }
    }

    /**
     * One activity row, shared by every ActionList field; all values, including heatValue and
     * liveStatus, are strings, so counts or status checks need parsing or string comparison.
     */
    public static class ActionInfo {
        private String activityId;
        private String title;
        private String coverPath;
        private String officialIcon;
        private String heatValue;
        private String labelName;
        private String accountNickName;
        private String orgName;
        private String liveStatus;

        public String getActivityId() {
            return activityId;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCoverPath() {
            return coverPath;
        }

        public void setCoverPath(String coverPath) {
            this.coverPath = coverPath;
        }

        public String getOfficialIcon() {
            return officialIcon;
        }

        public void setOfficialIcon(String officialIcon) {
            this.officialIcon = officialIcon;
        }

        public String getHeatValue() {
            return heatValue;
        }

        public void setHeatValue(String heatValue) {
            this.heatValue = heatValue;
        }

        public String getLabelName() {
            return labelName;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

        public String getAccountNickName() {
            return accountNickName;
        }

        public void setAccountNickName(String accountNickName) {
            this.accountNickName = accountNickName;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public String getLiveStatus() {
            return liveStatus;
        }

        public void setLiveStatus(String liveStatus) {
            this.liveStatus = liveStatus;
        }
    }

    public static class GoodEntity {
        private String goodsPath;

        public String getGoodsPath() {
            return goodsPath;
        }

        public void setGoodsPath(String goodsPath) {
            this.goodsPath = goodsPath;
        }
    }

    public static class NewsEntity {
        /**
         * dynamicId and isTop have getters only, so they cannot be changed through this class once
         * filled.
         */
        private String dynamicId;

        public String getDynamicId() {
            return dynamicId;
        }
        private String title;
        private String path;
        private String headAvatar;
        /**
         * Nested IdentityEntity, the same type the like and follower rows use; null when absent.
         */
        private IdentityEntity capacityInfo;
        private String accountNickName;
        /**
         * browseNum is a string, so showing or comparing counts needs parsing and must handle
         * null.
         */
        private String browseNum;
        /**
         * A string flag, not a boolean, with no setter.
         */
        private String isTop;

        public String getIsTop() {
            return isTop;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getHeadAvatar() {
            return headAvatar;
        }

        public void setHeadAvatar(String headAvatar) {
            this.headAvatar = headAvatar;
        }

        public IdentityEntity getCapacityInfo() {
            return capacityInfo;
        }

        public void setCapacityInfo(IdentityEntity capacityInfo) {
            this.capacityInfo = capacityInfo;
        }

        public String getAccountNickName() {
            return accountNickName;
        }

        public void setAccountNickName(String accountNickName) {
            this.accountNickName = accountNickName;
        }

        public String getBrowseNum() {
            return browseNum;
        }

        public void setBrowseNum(String browseNum) {
            this.browseNum = browseNum;
        }
    }

    /**
     * Four display strings for a song row; playNum is a count kept as a string.
     */
    public static class MusicEntity {
        private String songName;
        private String coverPath;
        private String accountNickName;
        private String playNum;

        public String getSongName() {
            return songName;
        }

        public void setSongName(String songName) {
            this.songName = songName;
        }

        public String getCoverPath() {
            return coverPath;
        }

        public void setCoverPath(String coverPath) {
            this.coverPath = coverPath;
        }

        public String getAccountNickName() {
            return accountNickName;
        }

        public void setAccountNickName(String accountNickName) {
            this.accountNickName = accountNickName;
        }

        public String getPlayNum() {
            return playNum;
        }

        public void setPlayNum(String playNum) {
            this.playNum = playNum;
        }
    }

    public static class TribeEntity {
        /**
         * tribeId has a getter only; the other four fields have getters and setters.
         */
        private String tribeId;

        public String getTribeId() {
            return tribeId;
        }
        private String tribeName;
        private String coverUrl;
        private String goodsPath;
        /**
         * isJoin is a string flag; an unset value reads as null.
         */
        private String isJoin;

        public String getTribeName() {
            return tribeName;
        }

        public void setTribeName(String tribeName) {
            this.tribeName = tribeName;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public String getGoodsPath() {
            return goodsPath;
        }

        public void setGoodsPath(String goodsPath) {
            this.goodsPath = goodsPath;
        }

        public String getIsJoin() {
            return isJoin;
        }

        public void setIsJoin(String isJoin) {
            this.isJoin = isJoin;
        }
    }

    public static class VideoEntity {
        /**
         * resId has no setter, while coverUrl and dynamicContent do.
         */
        private String resId;

        public String getResId() {
            return resId;
        }
        private String coverUrl;
        private String dynamicContent;

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public String getDynamicContent() {
            return dynamicContent;
        }

        public void setDynamicContent(String dynamicContent) {
            this.dynamicContent = dynamicContent;
        }
    }

    /**
     * Carries the same imagePath, actionType, action and title fields as BannerEntity but not its
     * res image; the two types are separate, and nothing converts one to the other here.
     */
    public static class WatchEntity {
        private String imagePath;
        private String actionType;
        /**
         * The shared BannerEntity.Action type, so its param is read the same way as a banner's.
         */
        private BannerEntity.Action action;
        private String title;

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public String getActionType() {
            return actionType;
        }

        public void setActionType(String actionType) {
            this.actionType = actionType;
        }

        public BannerEntity.Action getAction() {
            return action;
        }

        public void setAction(BannerEntity.Action action) {
            this.action = action;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * One row of the qiyinActivity rows; startTime and activityType are strings, and banner is an
     * ImageEntity rather than a BannerEntity.
     */
    public static class QiyinActivityBean {
        private String title;
        private String startTime;
        private String activityType;
        private ImageEntity banner;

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

        public String getActivityType() {
            return activityType;
        }

        public void setActivityType(String activityType) {
            this.activityType = activityType;
        }

        public ImageEntity getBanner() {
            return banner;
        }

        public void setBanner(ImageEntity banner) {
            this.banner = banner;
        }
    }
}
