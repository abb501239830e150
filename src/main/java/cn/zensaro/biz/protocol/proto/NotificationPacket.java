package cn.zensaro.biz.protocol.proto;

import cn.zensaro.support.google.protobuf.ByteString;

/** A notification about a user (event 3) or a group (event 4), with the event's payload. */
public final class NotificationPacket {
    long uid;
    int eventType;
    ByteString payload = ByteString.EMPTY;

    public long getUid() {
        return uid;
    }

    public int getEventType() {
        return eventType;
    }

    public ByteString getPayload() {
        return payload;
    }
}
