/*
 * Model of a push notification. The outer object holds what is shown (content, title, image,
 * chatId) and an intent of type Push that describes the action. That Push's body, a PushParam,
 * carries the target's ids, room topic, cover, links and an anchor UserInfo. Every class has only
 * the default constructor and plain accessors, so each field stays null until set, and readers
 * must check for null at each level, from intent to body to anchorInfo.
 */
package com.fenvino.app.im.data.entity;

public class PushDisplay {
    private String content;
    private String title;
    /**
     * Separate from Push.chatId. Nothing here keeps the two equal, so whoever builds the object
     * sets both.
     */
    private String chatId;
    /**
     * Named intent, but it is a Push model, not an Android Intent.
     */
    private Push intent;
    private String image;

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public Push getIntent() {
        return intent;
    }

    public void setIntent(Push intent) {
        this.intent = intent;
    }

    /**
     * Static nested, so it can be created without a PushDisplay instance.
     */
    public static class Push {
        private String type;
        private String pushId;
        private String chatId;
        private String title;
        /**
         * Holds the action's parameters. It is null when no body was set, and no code here ties
         * its fields to type.
         */
        private PushParam body;

        public String getType() {
            return type;
        }

        public String getPushId() {
            return pushId;
        }

        public String getTitle() {
            return title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setPushId(String pushId) {
            this.pushId = pushId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public PushParam getBody() {
            return body;
        }

        public void setBody(PushParam body) {
            this.body = body;
        }

        public String getChatId() {
            return chatId;
        }

        public void setChatId(String chatId) {
            this.chatId = chatId;
        }
    }

    /**
     * One flat set of fields shared by several targets: dynamicId and dynamicType, roomId and
     * roomTopic, groupId, jumpUrl, and pullUrl with pushUrl. No field is required, and the class
     * checks none of them.
     */
    public static class PushParam {
        private String dynamicId;
        private String dynamicType;
        private String roomId;
        private String roomTopic;
        private String cover;
        private String jumpUrl;
        /**
         * Nested UserInfo, null unless set.
         */
        private UserInfo anchorInfo;
        private String groupId;
        private String pullUrl;
        private String pushUrl;

        public String getDynamicId() {
            return dynamicId;
        }

        public String getDynamicType() {
            return dynamicType;
        }

        public String getRoomId() {
            return roomId;
        }

        public String getRoomTopic() {
            return roomTopic;
        }

        public String getCover() {
            return cover;
        }

        public UserInfo getAnchorInfo() {
            return anchorInfo;
        }

        public void setDynamicId(String dynamicId) {
            this.dynamicId = dynamicId;
        }

        public void setDynamicType(String dynamicType) {
            this.dynamicType = dynamicType;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public void setRoomTopic(String roomTopic) {
            this.roomTopic = roomTopic;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setAnchorInfo(UserInfo anchorInfo) {
            this.anchorInfo = anchorInfo;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getPullUrl() {
            return pullUrl;
        }

        public void setPullUrl(String pullUrl) {
            this.pullUrl = pullUrl;
        }

        public String getPushUrl() {
            return pushUrl;
        }

        public void setPushUrl(String pushUrl) {
            this.pushUrl = pushUrl;
        }
    }

    /**
     * Static nested user summary of nickname, avatar and user id, used here as the anchorInfo of a
     * PushParam.
     */
    public static class UserInfo {
        private String accountNickName;
        private String headAvatar;
        private String userId;

        public String getAccountNickName() {
            return accountNickName;
        }

        public String getUserId() {
            return userId;
        }

        public String getHeadAvatar() {
            return headAvatar;
        }

        public void setAccountNickName(String accountNickName) {
            this.accountNickName = accountNickName;
        }

        public void setHeadAvatar(String headAvatar) {
            this.headAvatar = headAvatar;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

    /**
     * image sits with the outer display fields, not in Push or PushParam.
     */
    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
