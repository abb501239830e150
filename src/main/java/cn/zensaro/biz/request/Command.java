package cn.zensaro.biz.request;

import cn.zensaro.biz.protocol.proto.PacketHeader;
import cn.zensaro.support.google.protobuf.b;

/**
 * One IM protocol command: its id, version, request id and session, and its body. Commands that
 * come from the server also carry the user they concern, the header and the result.
 */
public final class Command {
    final int commandId;
    final int version;
    final long requestId;
    final String session;
    final Object body;
    public PacketHeader header = new PacketHeader();
    public long uid;
    public b response = new b();
    public b result = response;

    public Command(int commandId, int version, long requestId, String session, Object body) {
        this.commandId = commandId;
        this.version = version;
        this.requestId = requestId;
        this.session = session;
        this.body = body;
    }

    public int getCommandId() {
        return commandId;
    }

    public long getRequestId() {
        return requestId;
    }

    public Object getBody() {
        return body;
    }

    public PacketHeader getHeader() {
        return header;
    }

    @Override
    public String toString() {
        return "Command{id=" + commandId + ", version=" + version + ", request=" + requestId + ", uid=" + uid
                + ", code=" + response.getCode() + ", body=" + (body == null ? null : body.getClass().getSimpleName()) + "}";
    }
}
