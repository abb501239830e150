/*
 * Stand-in for LibreStreaming's stream configuration (not served), under the obfuscated name
 * LiveStreamer uses: it holds what LiveStreamer.prepare sets for the stand-in client (g.a.a.a.d).
 * Direction modes are bit flags: 1 mirror, 16/32/64/128 a turn of 0/90/180/270 degrees.
 */
package g.a.a.c;

public class d {
    /**
     * Bit rate, frame rate, GOP, filter mode and rendering mode are only stored and have no
     * getters, unlike LibreStreaming's configuration, which hands them to its encoders; nothing
     * here reads them.
     */
    private int filterMode;
    private h_2 targetVideoSize;
    private int bitRate;
    private int videoFPS;
    private int videoGOP;
    private String rtmpAddr;
    private int renderingMode;
    private int defaultCamera;
    private int frontCameraDirectionMode;
    private int backCameraDirectionMode;

    public static d obtain() {
        return new d();
    }

    public void setFilterMode(int filterMode) {
        this.filterMode = filterMode;
    }

    public void setTargetVideoSize(h_2 targetVideoSize) {
        this.targetVideoSize = targetVideoSize;
    }

    public h_2 getTargetVideoSize() {
        return targetVideoSize;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    public void setVideoFPS(int videoFPS) {
        this.videoFPS = videoFPS;
    }

    public void setVideoGOP(int videoGOP) {
        this.videoGOP = videoGOP;
    }

    public void setRtmpAddr(String rtmpAddr) {
        this.rtmpAddr = rtmpAddr;
    }

    public String getRtmpAddr() {
        return rtmpAddr;
    }

    public void setRenderingMode(int renderingMode) {
        this.renderingMode = renderingMode;
    }

    public void setDefaultCamera(int defaultCamera) {
        this.defaultCamera = defaultCamera;
    }

    public int getDefaultCamera() {
        return defaultCamera;
    }

    public void setFrontCameraDirectionMode(int frontCameraDirectionMode) {
        this.frontCameraDirectionMode = frontCameraDirectionMode;
    }

    public int getFrontCameraDirectionMode() {
        return frontCameraDirectionMode;
    }

    public void setBackCameraDirectionMode(int backCameraDirectionMode) {
        this.backCameraDirectionMode = backCameraDirectionMode;
    }

    public int getBackCameraDirectionMode() {
        return backCameraDirectionMode;
    }
}
