/* Stand-in for the JMessage IM SDK (cn.jpush.im; not served): only the members the cn.zensaro code calls, held in memory. */
package cn.jpush.im.android.api.model;

/** One entry of a target list (a user the account keeps a list of). */
public class TargetEntry {
    public final UserInfo user;

    public TargetEntry(UserInfo user) {
        this.user = user;
    }
}
