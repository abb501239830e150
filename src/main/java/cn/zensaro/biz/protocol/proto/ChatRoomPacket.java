/*
 * Has no setters: PacketFrame binds command 54's body into it, so a key missing from the JSON
 * leaves 0, and a missing targets leaves the empty list.
 */
package cn.zensaro.biz.protocol.proto;

import java.util.ArrayList;
import java.util.List;

/** A chat room event: admins, silences or blacklist of a room changed. */
public final class ChatRoomPacket {
    int eventType;
    long roomId;
    long eventId;
    long operator;
    List<Long> targets = new ArrayList<>();
    long eventTime;

    public int getEventType() {
        return eventType;
    }

    public long getRoomId() {
        return roomId;
    }

    public long getEventId() {
        return eventId;
    }

    public long getOperator() {
        return operator;
    }

    public List<Long> getTargets() {
        return targets;
    }

    public long getEventTime() {
        return eventTime;
    }
}
