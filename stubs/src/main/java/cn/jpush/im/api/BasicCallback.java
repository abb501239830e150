/* Stand-in for the JMessage IM SDK (cn.jpush.im; not served): only the members the cn.zensaro code calls, held in memory. */
package cn.jpush.im.api;

public abstract class BasicCallback {
    public abstract void gotResult(int responseCode, String responseMessage);
}
