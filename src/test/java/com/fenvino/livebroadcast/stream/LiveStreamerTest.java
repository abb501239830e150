/*
 * Drives LiveStreamer through prepare, preview, start, camera swap and stop, then through a second
 * start with an address that is not a stream URL. A back camera (orientation 90) and a front
 * camera (orientation 270) are registered first. Connection results and video size changes are
 * recorded as strings in one shared list. The list is compared only after the main looper is
 * idled, so callbacks posted to it have run.
 */
package com.fenvino.livebroadcast.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

import java.util.ArrayList;
import java.util.List;

/** Going live through LiveStreamer on the streaming stand-in: prepare, preview, start, swap, stop. */
@RunWith(RobolectricTestRunner.class)
public class LiveStreamerTest {

    /**
     * The CameraInfo is registered with the Camera shadow under its own facing, which also serves
     * as its camera id.
     */
    private static void addCamera(int facing, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        ShadowCamera.addCameraInfo(facing, info);
    }

    @Test
    public void streamsAndReportsConnectionAndCameraSwap() {
        addCamera(Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        addCamera(Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        LiveStreamer streamer = new LiveStreamer();
        streamer.setConnectionListener(new ConnectionListener() {
            @Override
            public void onOpenConnectionResult(int result) {
                events.add("open " + result);
            }

            @Override
            public void onWriteError(int error) {
                events.add("write error " + error);
            }

            @Override
            public void onCloseConnectionResult(int result) {
                events.add("close " + result);
            }
        });
        streamer.setVideoChangeListener((width, height) -> events.add("size " + width + "x" + height));

        assertTrue(streamer.prepare(activity));
        // Portrait: the 1280x720 target stands on its side.
        assertEquals(720, streamer.getVideoSize().getWidth());
        streamer.startPreview(new SurfaceTexture(0), 720, 1280);
        streamer.setLiveAddress("rtmp://127.0.0.1/live/room-1");
        // Start is called twice and stop twice, yet exactly one open event and one close event are
        // expected, so a repeated call adds no event.
        streamer.startStreaming();
        streamer.startStreaming();
        // Swapping to the front camera yields a single size event of 720x1280.
        streamer.swapCamera();
        streamer.stopStreaming();
        streamer.stopStreaming();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("open 0", "size 720x1280", "close 0"), events);

        events.clear();
        // With an address that is not an rtmp URL, starting reports open result 1 and nothing
        // else.
        streamer.setLiveAddress("no address");
        streamer.startStreaming();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("open 1"), events);
        streamer.destroy();
    }
}
