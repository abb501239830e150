/* Stand-in for the JMessage IM SDK (cn.jpush.im; not served): only the members the cn.zensaro code calls, held in memory. */
package cn.jpush.im.android.api.content;

public abstract class MessageContent extends BaseContent {

    public void setStringExtra(String key, String value) {
        stringExtras.put(key, value);
    }
}
