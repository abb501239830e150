/* Stand-in for the JMessage IM SDK (cn.jpush.im; not served): only the members the cn.zensaro code calls, held in memory. */
package cn.jpush.im.android.api.attr;

public class MessageAttributes {
    private boolean showNotification = true;
    private boolean customNotificationEnabled;
    private String notificationTitle;
    private String notificationText;
    private String notificationAtPrefix;
    private int msgCount = 1;

    public void setShowNotification(boolean show) {
        showNotification = show;
    }

    public void setCustomNotificationEnabled(boolean enabled) {
        customNotificationEnabled = enabled;
    }

    public void setNotificationTitle(String title) {
        notificationTitle = title;
    }

    public void setNotificationText(String text) {
        notificationText = text;
    }

    public void setNotificationAtPrefix(String prefix) {
        notificationAtPrefix = prefix;
    }

    public void setMsgCount(int count) {
        msgCount = count;
    }

    public int getMsgCount() {
        return msgCount;
    }
}
