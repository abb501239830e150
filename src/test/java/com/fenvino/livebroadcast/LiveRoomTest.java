/*
 * Tests a live room end to end on screens built with Robolectric, against BackendServer and its
 * store. Before each test the fixture registers a back and a front camera with the Camera shadow,
 * starts the server and logs in the anchor. It also seeds room r1 and two activity dynamics, a4
 * and a5, that carry that room and differ only in mainButton. Each step taps a view, then calls
 * settle so replies from other threads reach the main looper, and reads the outcome from the
 * screen or from store rows and marks. tearDown resets the static login state, the token
 * preference and the click guard, which would otherwise carry over into the next test.
 */
package com.fenvino.livebroadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.qiyin.SmsLogin;
import com.fenvino.android.ui.detail.ActionDetailActivity;
import com.fenvino.android.ui.detail.DetailTest;
import com.fenvino.android.ui.tab_bar.activity.TabBarActivity;
import com.fenvino.android.utils.NavigationUtils;
import com.fenvino.livebroadcast.adapter.LiveMsgAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.utils.SharedPrefs;
import me.fenvino.android.utils.config.AppConstants;
import qiyin.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * A live room against the backend stand-in and its live socket: the anchor goes live from the
 * activity's detail, sees who is watching, pauses, resumes and ends the live, and is offered by
 * the tab shell to go on with a live left open; a second user watches it from the detail (joins,
 * sees the anchor and who is watching, follows, chats, leaves), an ended one is not joined; a live
 * is reported, an empty report refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DetailTest.ShadowGifViewUtils.class)
public class LiveRoomTest {

    /**
     * The anchor's user id, kept apart from AppConstants.userId. Later logIn calls replace that
     * field, but follow marks are still checked against the anchor.
     */
    private String anchorId;

    @Before
    public void setUp() throws Exception {
        // The click guard is reset first, so a click recorded by an earlier test is not held
        // against the first tap here.
        clearClickGuard();
        // Both facings are registered, with orientation 90, so any screen that looks up a camera
        // finds one of each.
        for (int facing : new int[]{Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT}) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            info.orientation = 90;
            ShadowCamera.addCameraInfo(facing, info);
        }
        // The server must be running before logIn, because login goes through its ops and the
        // nickname is written into its user table.
        BackendServer.start();
        anchorId = logIn("13800000081", "主播小林");
        Map<String, Object> room = new HashMap<>();
        room.put("roomId", "r1");
        room.put("roomTopic", "校园歌会");
        room.put("groupId", "g1");
        room.put("cover", "");
        room.put("userId", anchorId);
        BackendServer.store().table("liveRoom").put("r1", room);
        // a5 opens the anchor's screen and a4 opens the audience screen, as openFromDetail shows.
        // The only field that differs between them is mainButton.
        for (String button : new String[]{"4", "5"}) {
            Map<String, Object> action = new HashMap<>();
            action.put("dynamicId", "a" + button);
            action.put("dynamicType", "activity");
            action.put("userId", anchorId);
            action.put("activiInfo", Map.of("title", "校园歌会"));
            action.put("mainButton", button);
            // Each dynamic carries the room map itself, so the detail can reach the room even
            // after the liveRoom row is removed (see aLiveThatHasEndedIsNotJoined).
            action.put("liveRoomInfo", room);
            BackendServer.store().table("dynamic").put("a" + button, action);
        }
    }

    @After
    public void tearDown() throws Exception {
        clearClickGuard();
        BackendServer.stop();
        // These are static fields, so they outlive the test instance and must be cleared by hand.
        AppConstants.token = null;
        AppConstants.userId = null;
        SharedPrefs.getInstance().put("token", "");
    }

    private static void clearClickGuard() throws Exception {
        com.fenvino.android.qiyin.Clicks.fresh();
    }

    /**
     * The fields are alternating key and value pairs. For example, "userId", "v1",
     * "accountNickName", "观众小李" gives a two-entry row. An odd count throws
     * ArrayIndexOutOfBoundsException when the last key looks for its value.
     */
    private static void put(String table, String id, Object... fields) {
        Map<String, Object> item = new HashMap<>();
        for (int i = 0; i < fields.length; i += 2) item.put((String) fields[i], fields[i + 1]);
        BackendServer.store().table(table).put(id, item);
    }

    /** Logs in through the login ops and gives the account its nickname; answers its user id. */
    private static String logIn(String phone, String nickname) {
        // Logging in replaces AppConstants.userId, so the current user becomes whoever logged in
        // last.
        AppConstants.userId = SmsLogin.logIn(phone).getUserId();
        SharedPrefs.getInstance().put("IS_LOGIN", true);
        // The user row is fetched and changed in place, so it must already exist once
        // SmsLogin.logIn returns.
        BackendServer.store().table("user").get(AppConstants.userId).put("accountNickName", nickname);
        return AppConstants.userId;
    }

    /**
     * Sixty rounds of a 20 ms sleep followed by idling the main looper, about 1.2 s in all. Work
     * on other threads gets time to finish, and whatever it posts to the main looper then runs.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 60; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Opens the activity's detail and taps its live button; answers the live screen it starts. */
    private static <T extends Activity> ActivityController<T> openFromDetail(String dynamicId, Class<T> screen) throws Exception {
        ActionDetailActivity detail = Robolectric.buildActivity(ActionDetailActivity.class,
                new Intent().putExtra("dynamicId", dynamicId)).setup().get();
        settle();
        // The guard is reset again just before the tap, so the tap is not dropped as coming too
        // soon after an earlier click.
        clearClickGuard();
        detail.findViewById(R.id.rl_btn_appointment).performClick();
        // The intent the detail fired is taken from the shadow and must name the expected screen
        // class.
        Intent started = shadowOf(detail).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // The live screen is built from that same intent, so it sees every extra the detail put on
        // it.
        ActivityController<T> opened = Robolectric.buildActivity(screen, started).setup();
        settle();
        return opened;
    }

    /**
     * Lists here are not attached to a visible window, so they are measured at exactly 1080x1920
     * and laid out by hand before their children are read.
     */
    private static void lay(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    @Test
    public void theAnchorGoesLivePausesResumesAndEndsTheLive() throws Exception {
        LiveAnchorActivity anchor = openFromDetail("a5", LiveAnchorActivity.class).get();
        TextView state = anchor.findViewById(R.id.tv_live_state);
        assertEquals("校园歌会", ((TextView) anchor.findViewById(R.id.tv_room_topic)).getText().toString());
        assertEquals(anchor.getString(R.string.live_state_living), state.getText().toString());

        // A viewer row is added and then marked in r1's audience. Tapping the online count loads
        // that list.
        put("user", "v1", "userId", "v1", "accountNickName", "观众小李");
        BackendServer.store().toggle("liveAudience", "r1", "v1");
        anchor.findViewById(R.id.tv_online).performClick();
        settle();
        RecyclerView online = anchor.findViewById(R.id.rv_online);
        lay(online);
        // v1 is the only member of the audience, so its name fills the first row.
        assertEquals("观众小李", ((TextView) online.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        // The pause button toggles the state. The first tap stores pauseState "1" and shows the
        // paused state, and the second tap stores "0" and shows living again.
        anchor.findViewById(R.id.btn_pause_live).performClick();
        settle();
        assertEquals("1", BackendServer.store().table("liveRoom").get("r1").get("pauseState"));
        assertEquals(anchor.getString(R.string.live_state_paused), state.getText().toString());
        anchor.findViewById(R.id.btn_pause_live).performClick();
        settle();
        assertEquals("0", BackendServer.store().table("liveRoom").get("r1").get("pauseState"));
        assertEquals(anchor.getString(R.string.live_state_living), state.getText().toString());

        // Closing the live both finishes the screen and deletes the room row.
        anchor.findViewById(R.id.btn_close_live).performClick();
        settle();
        assertTrue(anchor.isFinishing());
        assertNull(BackendServer.store().table("liveRoom").get("r1"));
    }

    @Test
    public void theTabShellOffersTheAnchorToResumeTheOpenLive() throws Exception {
        // The anchor from setUp is still logged in and r1 still exists, so the tab shell has an
        // open live to offer. Camera and audio permissions are granted before it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        TabBarActivity shell = Robolectric.buildActivity(TabBarActivity.class).setup().visible().get();
        settle();
        assertTrue(((TextView) shell.findViewById(R.id.living_info_content)).getText().toString().contains("校园歌会"));
        shell.findViewById(R.id.living_info_sure).performClick();
        settle();
        Intent resumed = shadowOf(shell).getNextStartedActivity();
        assertEquals(LiveAnchorActivity.class.getName(), resumed.getComponent().getClassName());
        // Confirming the offer starts the anchor screen with resume=true, and a screen built from
        // that intent shows the living state.
        assertTrue(resumed.getBooleanExtra("resume", false));
        LiveAnchorActivity anchor = Robolectric.buildActivity(LiveAnchorActivity.class, resumed).setup().get();
        settle();
        assertEquals(anchor.getString(R.string.live_state_living), ((TextView) anchor.findViewById(R.id.tv_live_state)).getText().toString());
    }

    @Test
    public void onlyTheAnchorMayPauseTheLive() throws Exception {
        // A different account logs in, so the current user no longer matches r1's userId.
        logIn("13800000082", "观众小周");
        // The anchor screen is started from the application context, so its intent is read from
        // the application's shadow.
        NavigationUtils.go2LiveAnchor(RuntimeEnvironment.getApplication(), "r1", "校园歌会", "g1", "");
        LiveAnchorActivity anchor = Robolectric.buildActivity(LiveAnchorActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        anchor.findViewById(R.id.btn_pause_live).performClick();
        settle();
        assertEquals("不是你的直播间", ShadowToast.getTextOfLatestToast());
        // pauseState was never written, so the field is still null rather than "0".
        assertNull(BackendServer.store().table("liveRoom").get("r1").get("pauseState"));
    }

    @Test
    public void aSecondUserWatchesFollowsTheAnchorAndChats() throws Exception {
        String viewer = logIn("13800000083", "观众小周");
        ActivityController<LiveAudienceActivity> screen = openFromDetail("a4", LiveAudienceActivity.class);
        LiveAudienceActivity audience = screen.get();
        // Opening the audience screen joins the room, which marks the viewer in r1's audience.
        assertTrue(BackendServer.store().marked("liveAudience", "r1", viewer));
        assertEquals("校园歌会", ((TextView) audience.findViewById(R.id.tv_room_topic)).getText().toString());
        assertEquals("主播小林", ((TextView) audience.findViewById(R.id.tv_anchor_name)).getText().toString());
        RecyclerView online = audience.findViewById(R.id.rv_online);
        lay(online);
        // The viewer is the only one in the audience, so the online label is formatted with the
        // count 1.
        assertEquals("观众小周", ((TextView) online.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals(audience.getString(R.string.live_online, 1), ((TextView) audience.findViewById(R.id.tv_online)).getText().toString());
        RecyclerView rooms = audience.findViewById(R.id.rv_live_room);
        lay(rooms);
        ImageView cover = rooms.getChildAt(0).findViewById(R.id.iv_cover);
        // The room's cover is the empty string, and the row shows R.drawable.transport in its
        // place.
        assertEquals(R.drawable.transport, shadowOf(cover.getDrawable()).getCreatedFromResId());

        TextView follow = audience.findViewById(R.id.btn_follow);
        // The follow button toggles. The first tap marks the viewer as following the anchor and
        // changes the label, and the second tap removes the mark.
        follow.performClick();
        settle();
        assertTrue(BackendServer.store().marked("follow", anchorId, viewer));
        assertEquals(audience.getString(R.string.live_followed), follow.getText().toString());
        follow.performClick();
        settle();
        assertFalse(BackendServer.store().marked("follow", anchorId, viewer));

        EditText input = audience.findViewById(R.id.et_live_msg);
        // A real line and then a blank one are sent. Only the real line is expected to appear, so
        // the blank one is not sent.
        for (String line : new String[]{"晚上好", "  "}) {
            input.setText(line);
            audience.findViewById(R.id.btn_send_msg).performClick();
        }
        input.setText("这首好听");
        audience.findViewById(R.id.btn_send_msg).performClick();
        // Sent messages come back asynchronously. This polls, up to 100 settle rounds, until the
        // adapter holds two messages.
        for (int i = 0; i < 100 && ((LiveMsgAdapter) ((RecyclerView) audience.findViewById(R.id.rv_live_msg)).getAdapter()).getData().size() < 2; i++) {
            settle();
        }
        RecyclerView messages = audience.findViewById(R.id.rv_live_msg);
        lay(messages);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < messages.getChildCount(); i++) {
            lines.add(((TextView) messages.getChildAt(i).findViewById(R.id.tv_msg_content)).getText().toString());
        }
        // Each line reads as nickname, " : ", then the text. The blank message is absent.
        assertEquals(List.of("观众小周 : 晚上好", "观众小周 : 这首好听"), lines);

        // Running the lifecycle down to destroy makes the viewer leave the room, which clears the
        // audience mark.
        screen.pause().stop().destroy();
        settle();
        assertFalse(BackendServer.store().marked("liveAudience", "r1", viewer));
    }

    @Test
    public void aLiveThatHasEndedIsNotJoined() throws Exception {
        // The room row is removed, but a4 still carries its own copy of the room map, so the
        // detail still opens the audience screen.
        BackendServer.store().table("liveRoom").remove("r1");
        String viewer = logIn("13800000085", "观众小郑");
        LiveAudienceActivity audience = openFromDetail("a4", LiveAudienceActivity.class).get();
        assertFalse(BackendServer.store().marked("liveAudience", "r1", viewer));
        // With no room row the anchor name stays empty, the viewer never joins, and the follow tap
        // adds no mark.
        assertEquals("", ((TextView) audience.findViewById(R.id.tv_anchor_name)).getText().toString());
        audience.findViewById(R.id.btn_follow).performClick();
        settle();
        assertFalse(BackendServer.store().marked("follow", anchorId, viewer));
    }

    @Test
    public void anEmptyReportIsRefusedAndAReportWithAReasonIsSent() throws Exception {
        Map<String, Object> reasons = new HashMap<>();
        reasons.put("parentReportTypeName", "违规内容");
        // One parent type holds two child types. The report list shows the two children, not the
        // parent.
        reasons.put("childrenType", List.of(Map.of("reportTypeId", "t1", "reportTypeName", "低俗"),
                Map.of("reportTypeId", "t2", "reportTypeName", "广告")));
        BackendServer.store().table("reportType").put("1", reasons);
        logIn("13800000084", "观众小吴");
        LiveAudienceActivity audience = openFromDetail("a4", LiveAudienceActivity.class).get();
        audience.findViewById(R.id.btn_live_report).performClick();
        settle();
        // The report views are looked up in the activity's own window decor, which is laid out by
        // hand like the lists.
        ViewGroup decor = (ViewGroup) audience.getWindow().getDecorView();
        lay(decor);
        RecyclerView list = decor.findViewById(R.id.recyclerView);
        lay(list);
        assertEquals(2, list.getAdapter().getItemCount());
        // Tapping report with no type chosen shows a toast and writes no report row.
        decor.findViewById(R.id.btn_report).performClick();
        settle();
        assertEquals("请选择举报类型", ShadowToast.getTextOfLatestToast());
        assertTrue(BackendServer.store().table("report").isEmpty());

        // The second child type is picked by tapping its name. Report then writes exactly one row,
        // with contentType "live".
        TextView reason = list.getChildAt(1).findViewById(R.id.tv_name);
        reason.performClick();
        decor.findViewById(R.id.btn_report).performClick();
        settle();
        assertEquals(1, BackendServer.store().table("report").size());
        assertEquals("live", BackendServer.store().table("report").values().iterator().next().get("contentType"));
        assertEquals("提交举报成功！", ShadowToast.getTextOfLatestToast());
    }
}
