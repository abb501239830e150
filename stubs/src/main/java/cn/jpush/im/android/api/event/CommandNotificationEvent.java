/* Stand-in for the JMessage IM SDK (cn.jpush.im; not served): only the members the cn.zensaro code calls, held in memory. */
package cn.jpush.im.android.api.event;

public class CommandNotificationEvent {
    public enum Type {
        single, group, self;

        public static Type get(int value) {
            return value >= 0 && value < values().length ? values()[value] : null;
        }
    }

    private final long commandId;
    private final long senderId;
    private final Type type;
    private final String msg;

    public CommandNotificationEvent(long commandId, long senderId, Type type, String msg) {
        this.commandId = commandId;
        this.senderId = senderId;
        this.type = type;
        this.msg = msg;
    }
}
