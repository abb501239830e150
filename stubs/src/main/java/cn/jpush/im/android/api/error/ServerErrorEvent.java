/* Stand-in for the JMessage IM SDK (cn.jpush.im; not served): only the members the cn.zensaro code calls, held in memory. */
package cn.jpush.im.android.api.error;

/** An error the server sent that no request waited for. */
public class ServerErrorEvent {
    private final Object error;

    public ServerErrorEvent(Object error) {
        this.error = error;
    }

    public Object getError() {
        return error;
    }
}
