/* Stand-in for the JMessage IM SDK (cn.jpush.im; not served): only the members the cn.zensaro code calls, held in memory. */
package cn.jpush.im.android.api.event;

import java.util.List;

public class ChatRoomNotificationEvent {
    public enum Type {
        add_chatroom_admin, del_chatroom_admin, add_chatroom_silence, del_chatroom_silence, add_chatroom_blacklist, del_chatroom_blacklist
    }

    private final long roomId;
    private final Type type;
    private final long eventId;
    private final long operator;
    private final List<Long> targets;
    private final long eventTime;

    public ChatRoomNotificationEvent(long roomId, Type type, long eventId, long operator, List<Long> targets, long eventTime) {
        this.roomId = roomId;
        this.type = type;
        this.eventId = eventId;
        this.operator = operator;
        this.targets = targets;
        this.eventTime = eventTime;
    }
}
