package cn.zensaro.biz.proto.message;

import cn.zensaro.support.google.protobuf.ByteString;

/** An announcement of a group: sent with the group and text, answered with its id and time. */
public class AnnouncementProto {
    long groupId;
    ByteString text;
    int announceId;
    long ctime;

    public static Builder newBuilder() {
        return new Builder();
    }

    public int getAnnounceId() {
        return announceId;
    }

    public long getCtime() {
        return ctime;
    }

    public static final class Builder extends AnnouncementProto {

        public Builder setGroupId(long value) {
            groupId = value;
            return this;
        }

        public Builder setText(ByteString value) {
            text = value;
            return this;
        }

        public AnnouncementProto build() {
            return this;
        }
    }
}
