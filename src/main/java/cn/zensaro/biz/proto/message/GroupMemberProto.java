/*
 * Request body for adding a member to a group, filled through the Builder. It is also the class
 * PacketFrame binds command 56's body to, and there getMember gives the member the answer carried.
 */
package cn.zensaro.biz.proto.message;

import cn.zensaro.support.google.protobuf.ByteString;

/** Adds a member to a group; the answer holds the member. */
public class GroupMemberProto {
    long groupId;
    long targetId;
    long timestamp;
    int flag;
    long requestId;
    ByteString reason;
    MemberEntry member;

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Null unless a bound answer had a member, since no builder method sets it.
     */
    public MemberEntry getMember() {
        return member;
    }

    public static final class Builder extends GroupMemberProto {

        public Builder setGroupId(long value) {
            groupId = value;
            return this;
        }

        public Builder setTargetId(long value) {
            targetId = value;
            return this;
        }

        public Builder setTimestamp(long value) {
            timestamp = value;
            return this;
        }

        public Builder setFlag(int value) {
            flag = value;
            return this;
        }

        public Builder setRequestId(long value) {
            requestId = value;
            return this;
        }

        public Builder setReason(ByteString value) {
            reason = value;
            return this;
        }

        /**
         * Returns this same object, so the built proto and the builder share their fields.
         */
        public GroupMemberProto build() {
            return this;
        }
    }
}
