/*
 * Body PacketFrame binds for commands 14, 60 and 63; a missing messages key leaves the empty list.
 */
package cn.zensaro.biz.protocol.proto;

import java.util.ArrayList;
import java.util.List;

/** A batch of pushed messages. */
public final class MemberListPacket {
    List<PushMessage> messages = new ArrayList<>();

    public List<PushMessage> getMessagesList() {
        return messages;
    }
}
