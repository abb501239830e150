/*
 * Stand-in for LibreStreaming's base hardware video filter (not served), under the obfuscated name
 * LiveStreamer uses. No frames are drawn here: the stand-in client (g.a.a.a.d) starts a filter at
 * the video size when it takes effect and ends it when it is replaced or the client is destroyed.
 */
package g.a.a.b.a;

public abstract class a {
    protected int sizeWidth;
    protected int sizeHeight;

    public void onInit(int videoWidth, int videoHeight) {
        sizeWidth = videoWidth;
        sizeHeight = videoHeight;
    }

    public void onDestroy() {
    }
}
