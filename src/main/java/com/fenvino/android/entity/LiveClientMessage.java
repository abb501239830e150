/*
 * Pairs a chat message body with its sender's nickname and a nested RoleInfo holding only the
 * sender's live role; the body and role objects are kept by reference, exactly as set.
 */
package com.fenvino.android.entity;

/** A message of a live room's chat: its body, the sender's name and role. */
public class LiveClientMessage {
    private ClientMessageBody body;
    private String senderNickname;
    private RoleInfo roleInfo;

    public ClientMessageBody getBody() {
        return body;
    }

    public void setBody(ClientMessageBody body) {
        this.body = body;
    }

    public String getSenderNickname() {
        return senderNickname;
    }

    public void setSenderNickname(String senderNickname) {
        this.senderNickname = senderNickname;
    }

    public RoleInfo getRoleInfo() {
        return roleInfo;
    }

    public void setRoleInfo(RoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }

    /**
     * Wraps a single liveRole String. If setRoleInfo was never called, getRoleInfo returns null,
     * so check it before reading the role.
     */
    public static class RoleInfo {
        private String liveRole;

        public String getLiveRole() {
            return liveRole;
        }

        public void setLiveRole(String liveRole) {
            this.liveRole = liveRole;
        }
    }
}
