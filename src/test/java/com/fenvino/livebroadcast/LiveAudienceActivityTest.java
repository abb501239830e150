package com.fenvino.livebroadcast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.entity.LiveRoomEntity;
import com.fenvino.android.utils.NavigationUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Watching a live from NavigationUtils.go2LiveAudience: the room it was opened with is shown. */
@RunWith(RobolectricTestRunner.class)
public class LiveAudienceActivityTest {

    @Test
    public void showsTheRoomItWasOpenedWith() {
        LiveRoomEntity room = new LiveRoomEntity();
        room.setRoomId("room-2");
        room.setRoomTopic("Night market");
        room.setGroupId("group-2");
        room.setCover("");
        Application app = RuntimeEnvironment.getApplication();
        NavigationUtils.go2LiveAudience(app, room);
        LiveAudienceActivity activity = Robolectric.buildActivity(LiveAudienceActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

        assertEquals("Night market", ((TextView) activity.findViewById(R.id.tv_room_topic)).getText().toString());
        RecyclerView rooms = activity.findViewById(R.id.rv_live_room);
        rooms.measure(0, 0);
        rooms.layout(0, 0, 1080, 1920);
        assertEquals(1, rooms.getAdapter().getItemCount());
        ImageView cover = rooms.getChildAt(0).findViewById(R.id.iv_cover);
        assertEquals(R.drawable.transport, shadowOf(cover.getDrawable()).getCreatedFromResId());
    }
}
