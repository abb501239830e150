/*
 * Stand-in for LibreStreaming's size value (not served), under the obfuscated name LiveStreamer uses.
 */
package g.a.a.c;

public class h_2 {
    private final int width;
    private final int height;

    public h_2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
