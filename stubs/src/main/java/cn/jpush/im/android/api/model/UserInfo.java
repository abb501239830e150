/* Stand-in for the JMessage IM SDK (cn.jpush.im; not served): only the members the cn.zensaro code calls, held in memory. */
package cn.jpush.im.android.api.model;

public class UserInfo {
    protected final long uid;
    protected final String userName;
    protected final String appKey;

    public UserInfo(long uid, String userName, String appKey) {
        this.uid = uid;
        this.userName = userName;
        this.appKey = appKey;
    }

    public long getUserID() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getAppKey() {
        return appKey;
    }
}
