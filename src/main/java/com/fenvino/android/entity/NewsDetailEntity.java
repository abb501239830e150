/*
 * Carries one news post between Android components as a Parcelable: writeToParcel flattens the
 * fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in
 * that same order. Cover and UserInfo use the same pattern on their own and travel inside the
 * parent through writeValue and readValue, which record each object's type so it can be rebuilt.
 * Flags and counts are kept as strings, so any code that compares or adds them must parse them
 * first.
 */
package com.fenvino.android.entity;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * Detail of a news post: article (content or a file at path), author, labels, cover and the
 * reader's flags and counts.
 */
public class NewsDetailEntity implements Parcelable {
    private String title;
    private String content;
    private String path;
    private String createTime;
    private List<String> labels;
    private Cover cover;
    private UserInfo userInfo;
    /**
     * The four is* flags and the five *Num counts are strings as set; nothing here parses or
     * checks them, so a count such as likeNum must be converted before arithmetic, and null must
     * be expected when it was never set.
     */
    private String isReveal;
    private String isAttention;
    private String isLike;
    private String isCollect;
    private String likeNum;
    private String shareNum;
    private String collectNum;
    private String commentNum;
    private String browseNum;

    /**
     * Leaves every field null until the setters fill it.
     */
    public NewsDetailEntity() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. The stream holds no field
     * names, so swapping two readString calls would silently put, for example, the title into
     * content. A field added to the class must be added at the same position in both methods.
     */
    protected NewsDetailEntity(Parcel in) {
        title = in.readString();
        content = in.readString();
        path = in.readString();
        createTime = in.readString();
        // readValue needs a class loader that can find Cover and UserInfo, and getClass() supplies
        // this app's loader. labels comes back as a list built by the Parcel and is cast to
        // List<String> without any check on its elements.
        labels = (List<String>) in.readValue(getClass().getClassLoader());
        cover = (Cover) in.readValue(getClass().getClassLoader());
        userInfo = (UserInfo) in.readValue(getClass().getClassLoader());
        isReveal = in.readString();
        isAttention = in.readString();
        isLike = in.readString();
        isCollect = in.readString();
        likeNum = in.readString();
        shareNum = in.readString();
        collectNum = in.readString();
        commentNum = in.readString();
        browseNum = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order the Parcel constructor reads. Any field may be null, since
        // writeString and writeValue both record a null that reads back as null.
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(path);
        dest.writeString(createTime);
        // writeValue tags each object with its kind, the list as a list of values and Cover and
        // UserInfo as Parcelables with their class name, so the reader can rebuild the right type.
        dest.writeValue(labels);
        dest.writeValue(cover);
        dest.writeValue(userInfo);
        dest.writeString(isReveal);
        dest.writeString(isAttention);
        dest.writeString(isLike);
        dest.writeString(isCollect);
        dest.writeString(likeNum);
        dest.writeString(shareNum);
        dest.writeString(collectNum);
        dest.writeString(commentNum);
        dest.writeString(browseNum);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the contents flags are 0.
        return 0;
    }

    /**
     * The platform looks up this static field by name to rebuild the object, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<NewsDetailEntity> CREATOR = new Creator<NewsDetailEntity>() {
        @Override
        public NewsDetailEntity createFromParcel(Parcel in) {
            return new NewsDetailEntity(in);
        }

        @Override
        public NewsDetailEntity[] newArray(int size) {
            // Used when an array of posts is read; the slots start null and are filled by
            // createFromParcel.
            return new NewsDetailEntity[size];
        }
    };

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

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public List<String> getLabels() {
        return labels;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public Cover getCover() {
        return cover;
    }

    public void setCover(Cover cover) {
        this.cover = cover;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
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

    /**
     * Only the cover's path travels, written and read as a single string, null included.
     */
    public static class Cover implements Parcelable {
        private String path;

        public Cover() {
        }

        protected Cover(Parcel in) {
            path = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(path);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Cover> CREATOR = new Creator<Cover>() {
            @Override
            public Cover createFromParcel(Parcel in) {
                return new Cover(in);
            }

            @Override
            public Cover[] newArray(int size) {
                return new Cover[size];
            }
        };

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }

    /**
     * Author of the post. Its six fields are written and read in one order, with capacityInfo
     * going through writeValue, so its IdentityEntity value must be of a kind Parcel.writeValue
     * accepts or writing throws.
     */
    public static class UserInfo implements Parcelable {
        private String userId;
        private String accountNickName;
        private String headAvatar;
        private IdentityEntity capacityInfo;
        private String orgId;
        private String orgName;

        public UserInfo() {
        }

        /**
         * Must mirror writeToParcel below field for field; orgId and orgName come after
         * capacityInfo in both.
         */
        protected UserInfo(Parcel in) {
            userId = in.readString();
            accountNickName = in.readString();
            headAvatar = in.readString();
            // Uses this class's loader so the IdentityEntity class can be found when it is
            // rebuilt.
            capacityInfo = (IdentityEntity) in.readValue(getClass().getClassLoader());
            orgId = in.readString();
            orgName = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(userId);
            dest.writeString(accountNickName);
            dest.writeString(headAvatar);
            dest.writeValue(capacityInfo);
            dest.writeString(orgId);
            dest.writeString(orgName);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
            @Override
            public UserInfo createFromParcel(Parcel in) {
                return new UserInfo(in);
            }

            @Override
            public UserInfo[] newArray(int size) {
                return new UserInfo[size];
            }
        };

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
}
