/*
 * Describes one message exchanged by the client: an outer envelope with group, user, app state and
 * a msgType, plus a nested MessageContent payload. MessageType collects String constants for
 * msgType; each constant's value is identical to its field name, so comparing against the constant
 * or the literal text gives the same result. The envelope and MessageContent both declare groupId,
 * userId, appState and isInGroup as independent copies, so setting one on the envelope leaves the
 * payload's copy untouched. No method validates or links fields, so a body can be built by calling
 * setters in any order.
 */
package com.fenvino.android.entity;

import java.util.List;

/**
 * 客户端消息体
 */

public class ClientMessageBody {

    /**
     * Plain String, also present on MessageContent; neither copy is filled from the other, so
     * callers must pick which one they mean.
     */
    private String groupId;
    private String appState;
    private String isInGroup;
    /**
     * Holds the type tag; nothing enforces that it is one of the MessageType constants, so any
     * String, including null, is accepted.
     */
    private String msgType;
    /**
     * Nested payload held by reference; getMsgContent returns the same object, so changes made
     * through it are visible to every holder of this body.
     */
    private MessageContent msgContent;
    private String userId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getAppState() {
        return appState;
    }

    public void setAppState(String appState) {
        this.appState = appState;
    }

    public String getIsInGroup() {
        return isInGroup;
    }

    public void setIsInGroup(String isInGroup) {
        this.isInGroup = isInGroup;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    /**
     * Returns null when no content was set, so a reader must check before calling MessageContent
     * getters.
     */
    public MessageContent getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(MessageContent msgContent) {
        this.msgContent = msgContent;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 消息类型
     */
    public static class MessageType {
        /**
         * 聊天消息
         */
        public static final String fenvino_im_text = "fenvino_im_text";
        /**
         * 观众加入直播间
         */
        public static final String fenvino_live_joinLive = "fenvino_live_joinLive";
        /**
         * 关注主播
         */
        public static final String fenvino_live_attention = "fenvino_live_attention";
        /**
         * 取消关注主播
         */
        public static final String fenvino_live_respCancelAttention = "fenvino_live_respCancelAttention";
        /**
         * 直播状态
         */
        public static final String fenvino_live_status = "fenvino_live_status";

        /**
         * 请求用户数据
         */
        public static final String fenvino_live_probeUser = "fenvino_live_probeUser";

        /**
         * 用户数据
         */
        public static final String fenvino_live_userData = "fenvino_live_userData";
        /**
         * 用户权限
         */
        public static final String fenvino_live_userRole = "fenvino_live_userRole";

        /**
         * 向服务器端发送表情点赞
         */
        public static final String fenvino_live_thumb = "fenvino_live_thumb";
        /**
         * 服务器端向所有用户广播表情点赞
         */
        public static final String fenvino_live_thumbNotice = "fenvino_live_thumbNotice";
        /**
         * 更新点赞数
         */
        public static final String fenvino_live_thumbCount = "fenvino_live_thumbCount";

        /**
         * 结束直播
         */
        public static final String fenvino_live_endedLive = "fenvino_live_endedLive";

        /**
         * 直播公告
         */
        public static final String fenvino_live_notice = "fenvino_live_notice";
        /**
         * 服务器通知直播间关注
         */
        public static final String fenvino_live_respAttention = "fenvino_live_respAttention";

        /**
         * 服务器通知直播间取消关注
         */
        public static final String fenvino_cb_live_cancelAttention = "fenvino_cb_live_cancelAttention";
        /**
         * 回调-新人关注
         */
        public static final String fenvino_cb_live_addAttention = "fenvino_cb_live_addAttention";

        /**
         * 表情点赞通知
         */
        public static final String fenvino_cb_live_thumb = "fenvino_cb_live_thumb";


    }

    /**
     * 消息内容
     */
    public static class MessageContent {

        /**
         * One class carries fields for every message kind, and any field not set stays null, so
         * readers should null-check whatever they use.
         */
        private String roomId;
        private String status;
        private String userId;
        private String followId;

        private String context;
        private String nickName;

        /**
         * User counts are Strings; nothing here converts them to numbers, so the caller must parse
         * them before doing arithmetic or numeric formatting.
         */
        private String onlineUserNum;
        private String totalUserNum;

        private String statusDesc;

        private String groupId;
        /**
         * nickName and nickname are two separate fields with separate accessors, getNickName and
         * getNickname; a value written through one setter is not seen through the other.
         */
        private String nickname;

        private String appState;
        /**
         * count is also a String and is stored exactly as given.
         */
        private String count;
        private String text;
        /**
         * The list is stored by reference and the getter returns that same list, so mutating it
         * alters this content object.
         */
        private List<String> iconList;

        /**
         * Independent of ClientMessageBody.isInGroup; the two can hold different values.
         */
        private String isInGroup;
        private String attentionDesc;
        private String joinDesc;
        private String thumbDesc;
        public String getAppState() {
            return appState;
        }

        public void setAppState(String appState) {
            this.appState = appState;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public List<String> getIconList() {
            return iconList;
        }

        public void setIconList(List<String> iconList) {
            this.iconList = iconList;
        }

        public String getIsInGroup() {
            return isInGroup;
        }

        public void setIsInGroup(String isInGroup) {
            this.isInGroup = isInGroup;
        }

        public String getAttentionDesc() {
            return attentionDesc;
        }

        public void setAttentionDesc(String attentionDesc) {
            this.attentionDesc = attentionDesc;
        }

        public String getJoinDesc() {
            return joinDesc;
        }

        public void setJoinDesc(String joinDesc) {
            this.joinDesc = joinDesc;
        }

        public String getThumbDesc() {
            return thumbDesc;
        }

        public void setThumbDesc(String thumbDesc) {
            this.thumbDesc = thumbDesc;
        }


        public String getStatusDesc() {
            return statusDesc;
        }

        public void setStatusDesc(String statusDesc) {
            this.statusDesc = statusDesc;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getOnlineUserNum() {
            return onlineUserNum;
        }

        public void setOnlineUserNum(String onlineUserNum) {
            this.onlineUserNum = onlineUserNum;
        }

        public String getTotalUserNum() {
            return totalUserNum;
        }

        public void setTotalUserNum(String totalUserNum) {
            this.totalUserNum = totalUserNum;
        }

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getFollowId() {
            return followId;
        }

        public void setFollowId(String followId) {
            this.followId = followId;
        }

        public String getContext() {
            return context;
        }

        public void setContext(String context) {
            this.context = context;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }
    }
}
