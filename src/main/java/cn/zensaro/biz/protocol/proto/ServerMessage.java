package cn.zensaro.biz.protocol.proto;

import cn.zensaro.support.google.protobuf.ByteString;

/** A chat message the server delivers; its content is the message's JSON. */
public final class ServerMessage {
    long messageId;
    long fromUid;
    long createTime;
    ByteString content = ByteString.EMPTY;

    public long getMessageId() {
        return messageId;
    }

    public long getFromUid() {
        return fromUid;
    }

    public long getCreateTime() {
        return createTime;
    }

    public ByteString getContent() {
        return content;
    }
}
