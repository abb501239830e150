/* Stand-in for the JMessage IM SDK (cn.jpush.im; not served): only the members the cn.zensaro code calls, held in memory. */
package cn.jpush.im.android.api.model;

public abstract class GroupMemberInfo {
    public abstract long getUid();
}
