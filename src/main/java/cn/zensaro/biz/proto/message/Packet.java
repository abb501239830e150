package cn.zensaro.biz.proto.message;

import java.util.ArrayList;
import java.util.List;

/**
 * An event packet: its kind (type 1 carries a request's header), the event type that picks its
 * handler, and what the event is about.
 */
public final class Packet {
    int type;
    int eventType;
    int subType;
    int status;
    long eventId;
    long fromUid;
    List<Long> toUidList = new ArrayList<>();
    long conversationId;
    long messageId;

    public int getType() {
        return type;
    }

    public int getEventType() {
        return eventType;
    }

    public int getSubType() {
        return subType;
    }

    public int getStatus() {
        return status;
    }

    public long getEventId() {
        return eventId;
    }

    public long getFromUid() {
        return fromUid;
    }

    public List<Long> getToUidList() {
        return toUidList;
    }

    public long getConversationId() {
        return conversationId;
    }

    public long getMessageId() {
        return messageId;
    }
}
