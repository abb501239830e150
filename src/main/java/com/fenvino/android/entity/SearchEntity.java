/*
 * Groups search results by section: viewType names the kind, and rows hold the results, all in one
 * shared Rows shape. A row fills only the fields its kind uses and the rest stay null, so code
 * drawing a section must pick fields by viewType and treat every other field as possibly null. The
 * nested DynamicInfo, Cover and UserInfo carry a post, a picture or video, and an author.
 * SortEntity is a sort option with a selection flag, separate from the result tree.
 */
package com.fenvino.android.entity;

import java.util.List;

/**
 * One section of search results (viewType user, tribe, video, image, app_activity, ...) with its
 * rows; Rows holds the fields of every result kind.
 */
public class SearchEntity {
    /**
     * The only key to which Rows fields are filled; it is kept as a plain string, so comparisons
     * must match its exact spelling and case.
     */
    private String viewType;
    /**
     * Null until set, so a loop over it needs a null check first.
     */
    private List<Rows> rows;

    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public List<Rows> getRows() {
        return rows;
    }

    public void setRows(List<Rows> rows) {
        this.rows = rows;
    }

    /**
     * One result of any kind; Java's defaults leave every field null until set, and the getters
     * return them untouched.
     */
    public static class Rows {
        /**
         * title and desc sit beside origi_title and origi_desc as separate fields; setting one
         * pair does not change the other, so a view must read the pair it needs.
         */
        private String title;
        private String origi_title;
        private String desc;
        private String origi_desc;
        private String icon;
        /**
         * Kept as text, with no format checked here.
         */
        private String used;
        /**
         * Holds a post's id, type, title, content and push time for results that point at a post.
         */
        private DynamicInfo dynamicInfo;
        /**
         * cover and videoInfo share the Cover type, so both carry path, coverUrl, coverW and
         * coverH; which one is set depends on the result kind.
         */
        private Cover cover;
        private Cover videoInfo;
        /**
         * The author appears in two shapes: nested in userInfo, and flat in headAvatar,
         * accountNickName, capacityInfo and orgName on the row itself. The nested and flat copies
         * are independent fields, so code must read whichever one the section's kind fills.
         */
        private UserInfo userInfo;
        private String headAvatar;
        private String accountNickName;
        private IdentityEntity capacityInfo;
        private String orgName;
        /**
         * fansCount, like heat, totalCommentNum and thumbNum, is a count held as a string; parse
         * it before comparing or adding, and expect null.
         */
        private String fansCount;
        /**
         * isAttention, isReveal and isThumb are flags held as strings, with no fixed values
         * checked here.
         */
        private String isAttention;
        private String isReveal;
        /**
         * tribePic, tribeName and tribeDesc describe a tribe result and are independent of the
         * author fields.
         */
        private String tribePic;
        private String tribeName;
        private String tribeDesc;
        /**
         * poster is an ImageEntity, and posterType is a separate string beside it; setting one
         * does not set the other.
         */
        private ImageEntity poster;
        private String posterType;
        private String officialIcon;
        private String heat;
        /**
         * labelName, startTime, endTime and address are plain strings. Times are not parsed or
         * validated, so any ordering of startTime and endTime is left to the code that reads them.
         */
        private String labelName;
        private String startTime;
        private String endTime;
        private String address;
        private String totalCommentNum;
        /**
         * albumId, albumName, songName and singer form the music fields of a row; all are strings,
         * null until set.
         */
        private String albumId;
        private String albumName;
        private String songName;
        private String singer;
        private String thumbNum;
        private String isThumb;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * The getter and setter keep the underscore of the field name, so bean-style tools see a
         * property named origi_title.
         */
        public String getOrigi_title() {
            return origi_title;
        }

        public void setOrigi_title(String origi_title) {
            this.origi_title = origi_title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getOrigi_desc() {
            return origi_desc;
        }

        public void setOrigi_desc(String origi_desc) {
            this.origi_desc = origi_desc;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getUsed() {
            return used;
        }

        public void setUsed(String used) {
            this.used = used;
        }

        public DynamicInfo getDynamicInfo() {
            return dynamicInfo;
        }

        public void setDynamicInfo(DynamicInfo dynamicInfo) {
            this.dynamicInfo = dynamicInfo;
        }

        public Cover getCover() {
            return cover;
        }

        public void setCover(Cover cover) {
            this.cover = cover;
        }

        public Cover getVideoInfo() {
            return videoInfo;
        }

        public void setVideoInfo(Cover videoInfo) {
            this.videoInfo = videoInfo;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }

        public String getHeadAvatar() {
            return headAvatar;
        }

        public void setHeadAvatar(String headAvatar) {
            this.headAvatar = headAvatar;
        }

        public String getAccountNickName() {
            return accountNickName;
        }

        public void setAccountNickName(String accountNickName) {
            this.accountNickName = accountNickName;
        }

        public IdentityEntity getCapacityInfo() {
            return capacityInfo;
        }

        public void setCapacityInfo(IdentityEntity capacityInfo) {
            this.capacityInfo = capacityInfo;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public String getFansCount() {
            return fansCount;
        }

        public void setFansCount(String fansCount) {
            this.fansCount = fansCount;
        }

        public String getIsAttention() {
            return isAttention;
        }

        public void setIsAttention(String isAttention) {
            this.isAttention = isAttention;
        }

        public String getIsReveal() {
            return isReveal;
        }

        public void setIsReveal(String isReveal) {
            this.isReveal = isReveal;
        }

        public String getTribePic() {
            return tribePic;
        }

        public void setTribePic(String tribePic) {
            this.tribePic = tribePic;
        }

        public String getTribeName() {
            return tribeName;
        }

        public void setTribeName(String tribeName) {
            this.tribeName = tribeName;
        }

        public String getTribeDesc() {
            return tribeDesc;
        }

        public void setTribeDesc(String tribeDesc) {
            this.tribeDesc = tribeDesc;
        }

        public ImageEntity getPoster() {
            return poster;
        }

        public void setPoster(ImageEntity poster) {
            this.poster = poster;
        }

        public String getPosterType() {
            return posterType;
        }

        public void setPosterType(String posterType) {
            this.posterType = posterType;
        }

        public String getOfficialIcon() {
            return officialIcon;
        }

        public void setOfficialIcon(String officialIcon) {
            this.officialIcon = officialIcon;
        }

        public String getHeat() {
            return heat;
        }

        public void setHeat(String heat) {
            this.heat = heat;
        }

        public String getLabelName() {
            return labelName;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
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

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getTotalCommentNum() {
            return totalCommentNum;
        }

        public void setTotalCommentNum(String totalCommentNum) {
            this.totalCommentNum = totalCommentNum;
        }

        public String getAlbumId() {
            return albumId;
        }

        public void setAlbumId(String albumId) {
            this.albumId = albumId;
        }

        public String getAlbumName() {
            return albumName;
        }

        public void setAlbumName(String albumName) {
            this.albumName = albumName;
        }

        public String getSongName() {
            return songName;
        }

        public void setSongName(String songName) {
            this.songName = songName;
        }

        public String getSinger() {
            return singer;
        }

        public void setSinger(String singer) {
            this.singer = singer;
        }

        public String getThumbNum() {
            return thumbNum;
        }

        public void setThumbNum(String thumbNum) {
            this.thumbNum = thumbNum;
        }

        public String getIsThumb() {
            return isThumb;
        }

        public void setIsThumb(String isThumb) {
            this.isThumb = isThumb;
        }

        /**
         * Five strings; pushTime is text with no format checked, and dynamicType is a plain string
         * with no fixed set of values here.
         */
        public static class DynamicInfo {
            private String dynamicId;
            private String dynamicType;
            private String title;
            private String content;
            private String pushTime;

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

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getPushTime() {
                return pushTime;
            }

            public void setPushTime(String pushTime) {
                this.pushTime = pushTime;
            }
        }

        /**
         * coverW and coverH are sizes held as text, so parse both before arithmetic. For example,
         * "720" and "1280" give a width-to-height ratio of 0.5625. Guard against a null or zero
         * height before dividing.
         */
        public static class Cover {
            /**
             * path and coverUrl are independent strings; setting one leaves the other as it was.
             */
            private String path;
            private String coverUrl;
            private String coverW;
            private String coverH;

            public String getPath() {
                return path;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public String getCoverUrl() {
                return coverUrl;
            }

            public void setCoverUrl(String coverUrl) {
                this.coverUrl = coverUrl;
            }

            public String getCoverW() {
                return coverW;
            }

            public void setCoverW(String coverW) {
                this.coverW = coverW;
            }

            public String getCoverH() {
                return coverH;
            }

            public void setCoverH(String coverH) {
                this.coverH = coverH;
            }
        }

        /**
         * Nickname, avatar, the IdentityEntity in capacityInfo, and orgName: the same four values
         * a row can also hold in its flat author fields.
         */
        public static class UserInfo {
            private String accountNickName;
            private String headAvatar;
            private IdentityEntity capacityInfo;
            private String orgName;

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

            public IdentityEntity getCapacityInfo() {
                return capacityInfo;
            }

            public void setCapacityInfo(IdentityEntity capacityInfo) {
                this.capacityInfo = capacityInfo;
            }

            public String getOrgName() {
                return orgName;
            }

            public void setOrgName(String orgName) {
                this.orgName = orgName;
            }
        }
    }

    /**
     * Not part of the result rows: it pairs a sort label with a selection flag, false until
     * setChecked is called.
     */
    public static class SortEntity {
        private String sortDesc;
        /**
         * The getter is isChecked and the setter setChecked, both keyed on the name checked rather
         * than the field name isChecked, so a tool that maps by property name sees "checked".
         */
        private boolean isChecked;

        public String getSortDesc() {
            return sortDesc;
        }

        public void setSortDesc(String sortDesc) {
            this.sortDesc = sortDesc;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean isChecked) {
            this.isChecked = isChecked;
        }
    }
}
