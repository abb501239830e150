package com.fenvino.livebroadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.widget.TextView;

import com.fenvino.android.utils.NavigationUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

/** Going live as the anchor from NavigationUtils.go2LiveAnchor, on the streaming stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LiveAnchorActivityTest {

    @Test
    public void goesLiveAndEndsTheLive() {
        for (int facing : new int[]{Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT}) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            info.orientation = 90;
            ShadowCamera.addCameraInfo(facing, info);
        }
        Application app = RuntimeEnvironment.getApplication();
        NavigationUtils.go2LiveAnchor(app, "room-1", "Spring concert", "group-1", "cover.png");
        Intent started = shadowOf(app).getNextStartedActivity();
        ActivityController<LiveAnchorActivity> controller = Robolectric.buildActivity(LiveAnchorActivity.class, started).setup();
        LiveAnchorActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView state = activity.findViewById(R.id.tv_live_state);
        assertEquals("Spring concert", ((TextView) activity.findViewById(R.id.tv_room_topic)).getText().toString());
        assertEquals(activity.getString(R.string.live_state_living), state.getText().toString());

        activity.findViewById(R.id.btn_close_live).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.live_state_closed), state.getText().toString());
    }
}
