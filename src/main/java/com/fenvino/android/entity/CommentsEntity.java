/*
 * Models one comment entry as three parts kept side by side: CommentInfo with the comment's own
 * data, UserInfo with its author, and a delete flag. The nested types are plain holders; nothing
 * links commentInfo.userId to userInfo.userId, so the two ids can differ if filled that way.
 * UserInfo here is its own type, separate from the user types nested in other entities even where
 * fields overlap.
 */
package com.fenvino.android.entity;

/** One comment of a post with its author; isDelete tells whether the reader may delete it. */
public class CommentsEntity {
    private CommentInfo commentInfo;
    private UserInfo userInfo;
    /**
     * A string flag, not a boolean; an absent value is null, which differs from any explicit
     * value.
     */
    private String isDelete;

    public CommentInfo getCommentInfo() {
        return commentInfo;
    }

    public void setCommentInfo(CommentInfo commentInfo) {
        this.commentInfo = commentInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public static class CommentInfo {
        private String commentId;
        private String content;
        private String createTime;
        /**
         * level and replayNum are strings, so depth checks or reply counts need parsing, and a
         * null or non-numeric value would make such parsing fail.
         */
        private String level;
        /**
         * Duplicates the id that UserInfo also carries; updating one does not update the other.
         */
        private String userId;
        private String replayNum;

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

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getReplayNum() {
            return replayNum;
        }

        public void setReplayNum(String replayNum) {
            this.replayNum = replayNum;
        }
    }

    public static class UserInfo {
        private String userId;
        private String accountNickname;
        private String headAvatar;
        /**
         * Null until set; its content is defined by IdentityEntity, not here.
         */
        private IdentityEntity capacityInfo;
        /**
         * orgId and orgName are stored separately, so a change of organization needs both setters.
         */
        private String orgId;
        private String orgName;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getAccountNickname() {
            return accountNickname;
        }

        public void setAccountNickname(String accountNickname) {
            this.accountNickname = accountNickname;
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
