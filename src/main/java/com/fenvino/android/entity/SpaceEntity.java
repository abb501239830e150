/*
 * Models the server's space data as nested beans. SpaceEntity holds a paging cursor and a list of
 * SpaceBean rows, or a single DynamicInfo for one post, and each SpaceBean points to further beans
 * for media, activity and likes. Several of these types come from other entities (ImageEntity,
 * MsgLikeEntity.VideoInfo, MusicAlbumEntity.MusicAlbumBean, MusicBean), so a change there changes
 * this shape too. Nothing is computed; each accessor reads or writes one field.
 */
package com.fenvino.android.entity;

import java.util.List;
import me.fenvino.android.entity.LinkModel;

/**
 * A user's space: one page of posts (rows of SpaceBean), or one post as a list item (dynamicInfo);
 * isHideIcon hides the more icon.
 */
public class SpaceEntity {
    /**
     * Cursor returned with this page, kept as an opaque string and null until set.
     */
    private String pagingParam;
    /**
     * Null, not empty, when no list was set, so callers should check it before iterating.
     */
    private List<SpaceBean> rows;
    /**
     * Not the TopicDetailEntity.DynamicInfo of the same simple name. The two nested classes have
     * different fields, so imports must name the right outer class.
     */
    private DynamicInfo dynamicInfo;
    /**
     * Defaults to false; the accessors are isHideIcon() and setHideIcon(), not getIsHideIcon().
     */
    private boolean isHideIcon;

    public String getPagingParam() {
        return pagingParam;
    }

    public void setPagingParam(String pagingParam) {
        this.pagingParam = pagingParam;
    }

    public List<SpaceBean> getRows() {
        return rows;
    }

    public void setRows(List<SpaceBean> rows) {
        this.rows = rows;
    }

    public DynamicInfo getDynamicInfo() {
        return dynamicInfo;
    }

    public void setDynamicInfo(DynamicInfo dynamicInfo) {
        this.dynamicInfo = dynamicInfo;
    }

    public boolean isHideIcon() {
        return isHideIcon;
    }

    public void setHideIcon(boolean isHideIcon) {
        this.isHideIcon = isHideIcon;
    }

    /**
     * One post as a list item, with text, links, like count, like state, and image and video
     * slots. likeNum and isLike are strings, so a count such as "12" must be parsed and the flag
     * compared as text.
     */
    public static class DynamicInfo {
        private String dynamicContent;
        private List<LinkModel> links;
        private String likeNum;
        private String isLike;
        private ImageEntity imageInfo;
        private MsgLikeEntity.VideoInfo videoInfo;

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

        public ImageEntity getImageInfo() {
            return imageInfo;
        }

        public void setImageInfo(ImageEntity imageInfo) {
            this.imageInfo = imageInfo;
        }

        public MsgLikeEntity.VideoInfo getVideoInfo() {
            return videoInfo;
        }

        public void setVideoInfo(MsgLikeEntity.VideoInfo videoInfo) {
            this.videoInfo = videoInfo;
        }
    }

    /**
     * One post row: dynamicType is a string beside slots for image, video, music, album and
     * activity content. The class does not enforce which slots are filled, so readers must
     * null-check the one they use.
     */
    public static class SpaceBean {
        private String dynamicId;
        private String dynamicType;
        private String dynamicTitle;
        private String dynamicContent;
        private List<LinkModel> links;
        private ImageEntity imageInfo;
        private MsgLikeEntity.VideoInfo videoInfo;
        private MusicBean musicInfo;
        private MusicAlbumEntity.MusicAlbumBean albumInfo;
        private ActivityInfo activityInfo;
        private Interplay interplay;
        /**
         * Each row has its own isHideIcon, separate from the one on SpaceEntity; both start false.
         */
        private boolean isHideIcon;
        /**
         * Starts false and is changed only through setPlaying; this class does not tie it to
         * musicInfo or videoInfo.
         */
        private boolean isPlaying;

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

        public String getDynamicTitle() {
            return dynamicTitle;
        }

        public void setDynamicTitle(String dynamicTitle) {
            this.dynamicTitle = dynamicTitle;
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

        public ImageEntity getImageInfo() {
            return imageInfo;
        }

        public void setImageInfo(ImageEntity imageInfo) {
            this.imageInfo = imageInfo;
        }

        public MsgLikeEntity.VideoInfo getVideoInfo() {
            return videoInfo;
        }

        public void setVideoInfo(MsgLikeEntity.VideoInfo videoInfo) {
            this.videoInfo = videoInfo;
        }

        public MusicBean getMusicInfo() {
            return musicInfo;
        }

        public void setMusicInfo(MusicBean musicInfo) {
            this.musicInfo = musicInfo;
        }

        public MusicAlbumEntity.MusicAlbumBean getAlbumInfo() {
            return albumInfo;
        }

        public void setAlbumInfo(MusicAlbumEntity.MusicAlbumBean albumInfo) {
            this.albumInfo = albumInfo;
        }

        public ActivityInfo getActivityInfo() {
            return activityInfo;
        }

        public void setActivityInfo(ActivityInfo activityInfo) {
            this.activityInfo = activityInfo;
        }

        public Interplay getInterplay() {
            return interplay;
        }

        public void setInterplay(Interplay interplay) {
            this.interplay = interplay;
        }

        public boolean isHideIcon() {
            return isHideIcon;
        }

        public void setHideIcon(boolean isHideIcon) {
            this.isHideIcon = isHideIcon;
        }

        public boolean isPlaying() {
            return isPlaying;
        }

        public void setPlaying(boolean isPlaying) {
            this.isPlaying = isPlaying;
        }
    }

    /**
     * Keeps the like count and like state apart from the post body; both are strings and null
     * until set.
     */
    public static class Interplay {
        private String likeNum;
        private String isLike;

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
    }

    /**
     * Activity card data. num is text and avatars is a list of strings, and nothing here makes the
     * shown count match the list length.
     */
    public static class ActivityInfo {
        private String title;
        private ImageEntity poster;
        private String isOfficial;
        private String officialIcon;
        private String num;
        private List<String> avatars;
        private UserInfo userInfo;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public ImageEntity getPoster() {
            return poster;
        }

        public void setPoster(ImageEntity poster) {
            this.poster = poster;
        }

        public String getIsOfficial() {
            return isOfficial;
        }

        public void setIsOfficial(String isOfficial) {
            this.isOfficial = isOfficial;
        }

        public String getOfficialIcon() {
            return officialIcon;
        }

        public void setOfficialIcon(String officialIcon) {
            this.officialIcon = officialIcon;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public List<String> getAvatars() {
            return avatars;
        }

        public void setAvatars(List<String> avatars) {
            this.avatars = avatars;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }

        /**
         * Nested inside ActivityInfo, so code names it SpaceEntity.ActivityInfo.UserInfo; it holds
         * only a nickname and an avatar string.
         */
        public static class UserInfo {
            private String accountNickName;
            private String headAvatar;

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
        }
    }
}
