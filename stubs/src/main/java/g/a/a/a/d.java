/*
 * Stand-in for LibreStreaming's streaming client (RESClient; not served), under the obfuscated name
 * the app's LiveStreamer wraps. A camera and an RTMP server can't be had here: it opens neither and
 * sends nothing. It keeps the client's state (prepared, streaming, which camera, video size, filter)
 * and reports connection results and video-size changes to the registered listeners
 * on the main thread, as a real client does: opening succeeds (0) for an rtmp:// address with a
 * host, else fails (1).
 */
package g.a.a.a;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import g.a.a.c.h_2;
import me.lake.librestreaming.core.n.a;
import me.lake.librestreaming.core.n.c_2;

public class d {
    /** Direction-mode flags of a 90 or 270 degree turn: the picture stands on its side. */
    private static final int QUARTER_TURN = 32 | 128;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private g.a.a.c.d config;
    private String rtmpAddr;
    private h_2 videoSize;
    private boolean frontCamera;
    private boolean streaming;
    private a connectionListener;
    private c_2 videoChangeListener;
    private g.a.a.b.a.a hardVideoFilter;

    public boolean prepare(g.a.a.c.d config) {
        if (config == null || config.getTargetVideoSize() == null) {
            return false;
        }
        this.config = config;
        rtmpAddr = config.getRtmpAddr();
        frontCamera = config.getDefaultCamera() == Camera.CameraInfo.CAMERA_FACING_FRONT;
        videoSize = sizeForCamera();
        return true;
    }

    private h_2 sizeForCamera() {
        h_2 target = config.getTargetVideoSize();
        int mode = frontCamera ? config.getFrontCameraDirectionMode() : config.getBackCameraDirectionMode();
        return (mode & QUARTER_TURN) != 0 ? new h_2(target.getHeight(), target.getWidth()) : target;
    }

    public h_2 getVideoSize() {
        return videoSize;
    }

    public void setConnectionListener(a connectionListener) {
        this.connectionListener = connectionListener;
    }

    public void setVideoChangeListener(c_2 videoChangeListener) {
        this.videoChangeListener = videoChangeListener;
    }

    public void setRtmpAddr(String rtmpAddr) {
        this.rtmpAddr = rtmpAddr;
    }

    public void startPreview(SurfaceTexture surfaceTexture, int visualWidth, int visualHeight) {
        // No camera: there are no frames to draw on the texture.
    }

    public void updatePreview(int visualWidth, int visualHeight) {
    }

    public void stopPreview(boolean releaseTexture) {
    }

    public void startStreaming() {
        if (config == null || streaming) {
            return;
        }
        Uri address = rtmpAddr == null ? null : Uri.parse(rtmpAddr);
        final int result = address != null && "rtmp".equals(address.getScheme()) && address.getHost() != null ? 0 : 1;
        streaming = result == 0;
        mainHandler.post(() -> {
            if (connectionListener != null) {
                connectionListener.onOpenConnectionResult(result);
            }
        });
    }

    public void stopStreaming() {
        if (!streaming) {
            return;
        }
        streaming = false;
        mainHandler.post(() -> {
            if (connectionListener != null) {
                connectionListener.onCloseConnectionResult(0);
            }
        });
    }

    public boolean swapCamera() {
        if (config == null) {
            return false;
        }
        frontCamera = !frontCamera;
        videoSize = sizeForCamera();
        final h_2 size = videoSize;
        mainHandler.post(() -> {
            if (videoChangeListener != null) {
                videoChangeListener.onVideoSizeChanged(size.getWidth(), size.getHeight());
            }
        });
        return true;
    }

    public void setHardVideoFilter(g.a.a.b.a.a filter) {
        if (hardVideoFilter != null) {
            hardVideoFilter.onDestroy();
        }
        hardVideoFilter = filter;
        if (filter != null && videoSize != null) {
            filter.onInit(videoSize.getWidth(), videoSize.getHeight());
        }
    }

    public void destroy() {
        stopStreaming();
        stopPreview(true);
        setHardVideoFilter(null);
        config = null;
    }
}
