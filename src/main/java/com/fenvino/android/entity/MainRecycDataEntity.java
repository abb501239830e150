/*
 * Models one feed post as a wrapper holding two DynamicInfoBean values, dynamicInfo and source.
 * Each is a nested tree of author, video, images, cover, first comments, options and counters.
 * Data goes in through the setters and comes out through getters that return the same objects, so
 * list fields such as imgList and comment are shared with any caller that edits them. Counts and
 * flags are Strings, leaving all parsing to the reader. Only ImageBean is Parcelable, so an image
 * list can be passed between Android components without the rest of the post.
 */
package com.fenvino.android.entity;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;

/**
 * One post of a feed (tribe, search, home): the post (DynamicInfoBean) with its author, media,
 * counts and first comments.
 */
public class MainRecycDataEntity {
    private DynamicInfoBean dynamicInfo;
    /**
     * Has the same shape as dynamicInfo but is held separately; it is null unless setSource was
     * called, so readers must check it before use.
     */
    private DynamicInfoBean source;

    public DynamicInfoBean getDynamicInfo() {
        return dynamicInfo;
    }

    public void setDynamicInfo(DynamicInfoBean dynamicInfo) {
        this.dynamicInfo = dynamicInfo;
    }

    public DynamicInfoBean getSource() {
        return source;
    }

    public void setSource(DynamicInfoBean source) {
        this.source = source;
    }

    /**
     * Holds every field of one post. Values are read and written directly, with no copying or
     * validation, so the getters expose the live nested objects and lists.
     */
    public static class DynamicInfoBean {
        private String dynamicId;
        /**
         * The post kind as a String; the class lists no values for it, so any choice keyed on it
         * happens in the caller.
         */
        private String dynamicType;
        private String dynamicTitle;
        private String dynamicContent;
        /**
         * Creation time is kept as text in whatever form it was set; nothing here parses or
         * formats it.
         */
        private String createTime;
        private String status;
        private String message;
        private UserInfoBean userInfo;
        private VideoInfoBean videoInfo;
        /**
         * Declared as ArrayList rather than List, with Parcelable elements, so it can be handed
         * directly to Bundle or Intent methods that take an ArrayList of Parcelables.
         */
        private ArrayList<ImageBean> imgList;
        private CoverBean cover;
        /**
         * The stored list is the caller's own reference, so adding to the list returned by
         * getComment changes this post's comments in place.
         */
        private List<CommentBean> comment;
        private List<OptionBean> option;
        /**
         * commentNum and totalCommentNum are two independent text counts; nothing here relates
         * them to each other or keeps them in step with the size of the comment list.
         */
        private String commentNum;
        private String totalCommentNum;
        /**
         * The counts from likeNum down to browseNum are Strings, so a change means parsing,
         * adjusting and setting back, e.g. "12" parsed, plus one, stored as "13"; Integer.parseInt
         * throws NumberFormatException on null or non-numeric text.
         */
        private String likeNum;
        /**
         * isLike and isCollect sit beside their counts but nothing here ties them together, so
         * toggling a flag leaves the matching count unchanged unless the caller sets it as well.
         */
        private String isLike;
        private String collectNum;
        private String isCollect;
        private String shareNum;
        private String browseNum;
        /**
         * isAttention through isOption are further flags held as Strings; this class defines no
         * accepted values for any of them.
         */
        private String isAttention;
        private String isTop;
        private String isReveal;
        private String isOption;
        /**
         * Its type comes from MainRecycEntity rather than this file; it is null until
         * setLocalInsertion is called.
         */
        private MainRecycEntity.Insertion localInsertion;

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

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }

        public VideoInfoBean getVideoInfo() {
            return videoInfo;
        }

        public void setVideoInfo(VideoInfoBean videoInfo) {
            this.videoInfo = videoInfo;
        }

        public ArrayList<ImageBean> getImgList() {
            return imgList;
        }

        public void setImgList(ArrayList<ImageBean> imgList) {
            this.imgList = imgList;
        }

        public CoverBean getCover() {
            return cover;
        }

        public void setCover(CoverBean cover) {
            this.cover = cover;
        }

        public List<CommentBean> getComment() {
            return comment;
        }

        public void setComment(List<CommentBean> comment) {
            this.comment = comment;
        }

        public List<OptionBean> getOption() {
            return option;
        }

        public void setOption(List<OptionBean> option) {
            this.option = option;
        }

        public String getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(String commentNum) {
            this.commentNum = commentNum;
        }

        public String getTotalCommentNum() {
            return totalCommentNum;
        }

        public void setTotalCommentNum(String totalCommentNum) {
            this.totalCommentNum = totalCommentNum;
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

        public String getCollectNum() {
            return collectNum;
        }

        public void setCollectNum(String collectNum) {
            this.collectNum = collectNum;
        }

        public String getIsCollect() {
            return isCollect;
        }

        public void setIsCollect(String isCollect) {
            this.isCollect = isCollect;
        }

        public String getShareNum() {
            return shareNum;
        }

        public void setShareNum(String shareNum) {
            this.shareNum = shareNum;
        }

        public String getBrowseNum() {
            return browseNum;
        }

        public void setBrowseNum(String browseNum) {
            this.browseNum = browseNum;
        }

        public String getIsAttention() {
            return isAttention;
        }

        public void setIsAttention(String isAttention) {
            this.isAttention = isAttention;
        }

        public String getIsTop() {
            return isTop;
        }

        public void setIsTop(String isTop) {
            this.isTop = isTop;
        }

        public String getIsReveal() {
            return isReveal;
        }

        public void setIsReveal(String isReveal) {
            this.isReveal = isReveal;
        }

        public String getIsOption() {
            return isOption;
        }

        public void setIsOption(String isOption) {
            this.isOption = isOption;
        }

        public MainRecycEntity.Insertion getLocalInsertion() {
            return localInsertion;
        }

        public void setLocalInsertion(MainRecycEntity.Insertion localInsertion) {
            this.localInsertion = localInsertion;
        }

        /**
         * The author block: ids and names plus an IdentityEntity for the shown identity.
         * capacityInfo is held by reference, so one IdentityEntity set on several posts is a
         * single shared object.
         */
        public static class UserInfoBean {
            private String userId;
            private String accountNickName;
            private String headAvatar;
            private IdentityEntity capacityInfo;
            /**
             * orgId and orgName are independent Strings; nothing keeps them in step, so a post may
             * carry one without the other.
             */
            private String orgId;
            private String orgName;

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

            public IdentityEntity getCapacityInfo() {
                return capacityInfo;
            }

            public void setCapacityInfo(IdentityEntity capacityInfo) {
                this.capacityInfo = capacityInfo;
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
        }

        /**
         * The cover size is text, so scaling a cover means parsing coverW and coverH first; e.g.
         * "720" by "1280" shown at a width of 1080 gives a height of 1080 × 1280 / 720 = 1920.
         */
        public static class VideoInfoBean {
            private String url;
            private String coverUrl;
            private String coverW;
            private String coverH;
            /**
             * The video length as text; its unit and format are not fixed by this class.
             */
            private String time;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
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

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }

        /**
         * Holds only a cover path; a post may have this, a video cover URL, or both, since nothing
         * here makes them exclusive.
         */
        public static class CoverBean {
            private String coverPath;

            public String getCoverPath() {
                return coverPath;
            }

            public void setCoverPath(String coverPath) {
                this.coverPath = coverPath;
            }
        }

        /**
         * One shown comment with ids, text, author and level; resId and level are stored as given,
         * with no meaning fixed here.
         */
        public static class CommentBean {
            private String commentId;
            private String content;
            private String userId;
            private String nickName;
            private String resId;
            private String level;
            /**
             * The only int in this post's tree, so it can be used in arithmetic directly and reads
             * 0 rather than null when unset.
             */
            private int num;

            public String getCommentId() {
                return commentId;
            }

            public void setCommentId(String commentId) {
                this.commentId = commentId;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getResId() {
                return resId;
            }

            public void setResId(String resId) {
                this.resId = resId;
            }

            public String getLevel() {
                return level;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }
        }
    }

    /**
     * One image of a post, Parcelable so it can be put into an Intent or Bundle; it is separate
     * from ImageEntity, which uses different field names.
     */
    public static class ImageBean implements Parcelable {
        private String url;
        /**
         * Image size as text; e.g. imgW "600" and imgH "400" give an aspect ratio of 1.5 once both
         * are parsed.
         */
        private String imgW;
        private String imgH;
        private String originalPath;

        /**
         * A no-argument constructor alongside the Parcel one, so an instance can also be built
         * empty and filled through the setters.
         */
        public ImageBean() {
        }

        /**
         * Reads the four Strings in exactly the order writeToParcel writes them: url, imgW, imgH,
         * originalPath. Changing one order without the other would put values into the wrong
         * fields. A null written with writeString reads back as null, so unset fields survive the
         * round trip.
         */
        protected ImageBean(Parcel in) {
            url = in.readString();
            imgW = in.readString();
            imgH = in.readString();
            originalPath = in.readString();
        }

        /**
         * A new field must be written at the same position here as it is read in the Parcel
         * constructor, or every later field shifts.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(url);
            dest.writeString(imgW);
            dest.writeString(imgH);
            dest.writeString(originalPath);
        }

        /**
         * Returns 0 because the object holds no file descriptors, which is the only content flag
         * this method reports.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android looks up a public static field named exactly CREATOR on every Parcelable;
         * renaming it or making it non-static makes unparcelling fail at runtime.
         */
        public static final Creator<ImageBean> CREATOR = new Creator<ImageBean>() {
            @Override
            public ImageBean createFromParcel(Parcel in) {
                return new ImageBean(in);
            }

            // Allocates an array of nulls of the requested size, for use when the platform reads
            // arrays of ImageBean from a Parcel.
            @Override
            public ImageBean[] newArray(int size) {
                return new ImageBean[size];
            }
        };

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImgW() {
            return imgW;
        }

        public void setImgW(String imgW) {
            this.imgW = imgW;
        }

        public String getImgH() {
            return imgH;
        }

        public void setImgH(String imgH) {
            this.imgH = imgH;
        }

        public String getOriginalPath() {
            return originalPath;
        }

        public void setOriginalPath(String originalPath) {
            this.originalPath = originalPath;
        }
    }

    /**
     * Carries only an option type. DynamicInfoBean keeps a list of these next to an isOption flag,
     * and nothing here ties the flag to whether that list is empty.
     */
    public static class OptionBean {
        private String optionType;

        public String getOptionType() {
            return optionType;
        }

        public void setOptionType(String optionType) {
            this.optionType = optionType;
        }
    }
}
