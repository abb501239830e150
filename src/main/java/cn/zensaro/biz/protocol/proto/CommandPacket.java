package cn.zensaro.biz.protocol.proto;

import cn.zensaro.support.google.protobuf.ByteString;

/** A transparent command one user sends another (or a group). */
public final class CommandPacket {
    long commandId;
    long senderId;
    int type;
    ByteString text = ByteString.EMPTY;

    public long getCommandId() {
        return commandId;
    }

    public long getSenderId() {
        return senderId;
    }

    public int getType() {
        return type;
    }

    public ByteString getText() {
        return text;
    }
}
