/*
 * Tests the short-video module's interplay, message, followers, nickname and image picker screens
 * against BackendServer. Each test starts the server, logs in one phone number and seeds users and
 * videos through the user and video helpers. It opens screens with Robolectric and waits with
 * await until the lists load asynchronously. openApplet reaches a screen the way a tap does, by
 * seeding an applet row, opening the personal centre and tapping that row. This also checks which
 * activity each applet url starts. row lays a list out by hand before taking a holder, and
 * allowClick clears the click guard before taps that follow other clicks.
 */
package com.fenvino.videoid;

import static org.junit.Assert.assertEquals;
import com.fenvino.android.qiyin.Clicks;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.entity.FansEntity;
import com.fenvino.android.qiyin.SmsLogin;
import com.fenvino.videoid.activity.PersonalCenterActivity;
import com.fenvino.videoid.activity.VidAttentionActivity;
import com.fenvino.videoid.activity.VidInterplayActivity;
import com.fenvino.videoid.activity.VidMsgCenterActivity;
import com.fenvino.videoid.activity.VidNickNameActivity;
import com.fenvino.videoid.activity.VidPlayListActivity;
import com.fenvino.videoid.activity.VidSelectImgActivity;
import com.fenvino.videoid.adapter.VidAttentionAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import me.fenvino.android.utils.SharedPrefs;
import me.fenvino.android.utils.config.AppConstants;
import qiyin.backend.BackendServer;
import qiyin.backend.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The personal centre's interplay and message screens list the videos the user collected and the
 * likes on the user's videos, and open them in the playlist player; the followers list shows the
 * two users who follow; the nickname editor refuses an empty name; the image picker returns the
 * tapped picture.
 */
@RunWith(RobolectricTestRunner.class)
public class VidInterplayTest {

    /**
     * The store of the server started for this test, fetched again in every setUp.
     */
    private Store store;

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        store = BackendServer.store();
        AppConstants.userId = SmsLogin.logIn("13800000077").getUserId();
        allowClick();
    }

    @After
    public void tearDown() throws Exception {
        allowClick();
        BackendServer.stop();
        AppConstants.token = null;
        AppConstants.userId = null;
    }

    /** The click guard's last click outlives a test, on a clock that starts again: clear it. */
    private static void allowClick() throws Exception {
        Clicks.fresh();
    }

    /**
     * Polls for up to 10 s, sleeping 20 ms and then idling the main looper each round. On timeout
     * it returns quietly, so the assertion that follows is what fails.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    private String user(String nickname) {
        String id = store.newId();
        // Map.of is immutable, so the row is wrapped in a LinkedHashMap to let it be changed
        // later.
        store.table("user").put(id, new LinkedHashMap<>(Map.of("userId", id, "accountNickName", nickname)));
        return id;
    }

    private String video(String userId, String text) {
        String id = store.newId();
        Map<String, Object> video = new LinkedHashMap<>();
        video.put("dynamicId", id);
        video.put("userId", userId);
        video.put("dynamicType", "video");
        video.put("dynamicContent", text);
        // The video url comes from the id, so a video with id X plays files/X.mp4, the form the
        // player test checks.
        video.put("videoInfo", Map.of("url", "files/" + id + ".mp4"));
        store.table("dynamic").put(id, video);
        return id;
    }

    /**
     * The list is measured and laid out at 1080x1920 first. A position that does not fit on that
     * screen has no holder, and the call on it throws NullPointerException.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The list of the tab the host shows. */
    private static RecyclerView shownList(FragmentActivity host) {
        // The list is looked up in whatever fragment currently fills R.id.container. requireView
        // throws if that fragment has no view yet, hence the looper idles before the calls.
        Fragment shown = host.getSupportFragmentManager().findFragmentById(R.id.container);
        return shown.requireView().findViewById(R.id.recyclerView);
    }

    /** Opens the personal centre's applet with that url as the user's tap does; returns the started screen. */
    private Intent openApplet(String url) throws Exception {
        // An applet whose url doubles as its id and title, in business "16". The centre's list
        // then has two rows, with this applet at index 1.
        store.table("applet").put(url, new LinkedHashMap<>(Map.of("appletId", url, "business", "16", "title", url, "url", url)));
        PersonalCenterActivity centre = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        RecyclerView applets = centre.findViewById(R.id.recyclerView);
        // The applet list loads asynchronously, so the tap waits until both rows are there.
        await(() -> applets.getAdapter().getItemCount() == 2);
        row(applets, 1).performClick();
        return shadowOf(centre).getNextStartedActivity();
    }

    @Test
    public void interplayListsTheVideosICollectedAndPlaysThem() throws Exception {
        String author = user("拍客");
        String mine = video(author, "晚霞");
        video(author, "没收藏的");
        // The collection mark is keyed "video:" plus the dynamic id and holds the collecting user.
        // Only one of the two videos is marked, so the list should show just that one.
        store.toggle("collection", "video:" + mine, AppConstants.userId);

        Intent opened = openApplet("videoChannelInterplay");
        assertEquals(VidInterplayActivity.class.getName(), opened.getComponent().getClassName());
        VidInterplayActivity interplay = Robolectric.buildActivity(VidInterplayActivity.class, opened).setup().get();
        LinearLayout tabs = interplay.findViewById(R.id.tabs);
        assertEquals("收藏", ((TextView) tabs.getChildAt(2)).getText().toString());
        tabs.getChildAt(2).performClick();
        // Idling lets the tab switch's fragment change run before shownList looks the fragment up.
        ShadowLooper.idleMainLooper();
        await(() -> shownList(interplay).getAdapter().getItemCount() == 1);
        RecyclerView list = shownList(interplay);
        assertEquals("晚霞", ((TextView) row(list, 0).findViewById(R.id.tv_desc)).getText().toString());

        allowClick();
        row(list, 0).performClick();
        Intent play = shadowOf(interplay).getNextStartedActivity();
        assertEquals(VidPlayListActivity.class.getName(), play.getComponent().getClassName());
        VidPlayListActivity player = Robolectric.buildActivity(VidPlayListActivity.class, play).setup().get();
        // The player's content view has a RecyclerView of pages as its first child, holding one
        // page per video in the list.
        RecyclerView pages = (RecyclerView) ((android.view.ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, pages.getAdapter().getItemCount());
        // Each page shows the content and the url on two lines, for example "晚霞\nfiles/<id>.mp4".
        assertEquals("晚霞\nfiles/" + mine + ".mp4", ((TextView) row(pages, 0)).getText().toString());
    }

    @Test
    public void tappingALikersAvatarOpensTheLikersSpace() throws Exception {
        String mine = video(AppConstants.userId, "我的视频");
        String fan = user("小林");
        // The liker marks the user's own video, and the interplay screen's default tab lists that
        // like.
        store.toggle("thumb", "video:" + mine, fan);

        VidInterplayActivity interplay = Robolectric.buildActivity(VidInterplayActivity.class, openApplet("videoChannelInterplay")).setup().get();
        ShadowLooper.idleMainLooper();
        await(() -> shownList(interplay).getAdapter().getItemCount() == 1);
        allowClick();
        row(shownList(interplay), 0).findViewById(R.id.iv_header).performClick();
        // Tapping the liker's avatar starts a screen whose userId extra is the liker's id.
        assertEquals(fan, shadowOf(interplay).getNextStartedActivity().getStringExtra("userId"));
    }

    @Test
    public void messagesListTheLikesOnMyVideos() throws Exception {
        String mine = video(AppConstants.userId, "我的视频");
        for (String fan : new String[]{user("小林"), user("小周")}) {
            // 小林 likes first and 小周 second. The rows below show the later like first.
            store.toggle("thumb", "video:" + mine, fan);
        }

        Intent opened = openApplet("videoChannelMessage");
        assertEquals(VidMsgCenterActivity.class.getName(), opened.getComponent().getClassName());
        VidMsgCenterActivity messages = Robolectric.buildActivity(VidMsgCenterActivity.class, opened).setup().get();
        ShadowLooper.idleMainLooper();
        await(() -> shownList(messages).getAdapter().getItemCount() == 2);
        RecyclerView list = shownList(messages);
        assertEquals("小周", ((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("小林", ((TextView) row(list, 1).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void followersListShowsTheTwoWhoFollowMe() throws Exception {
        for (String fan : new String[]{user("小林"), user("小周")}) {
            store.toggle("follow", AppConstants.userId, fan);
        }
        // The extra "from" 1 opens the followers list.
        VidAttentionActivity fans = Robolectric.buildActivity(VidAttentionActivity.class, new Intent().putExtra("from", 1)).setup().get();
        RecyclerView list = fans.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() == 2);
        List<String> names = new ArrayList<>();
        for (FansEntity fan : ((VidAttentionAdapter) list.getAdapter()).getData()) names.add(fan.getAccountNickname());
        assertEquals(2, names.size());
        // Only membership is checked, so the order of the two followers does not matter.
        assertEquals(true, names.containsAll(List.of("小林", "小周")));
    }

    @Test
    public void anEmptyNicknameIsRefusedAndNotSent() throws Exception {
        // The stored nickname and the NICKNAME preference are both set to the old name, so the
        // test can see that nothing replaces it.
        store.table("user").get(AppConstants.userId).put("accountNickName", "旧名");
        SharedPrefs.getInstance().put("NICKNAME", "旧名");
        VidNickNameActivity activity = Robolectric.buildActivity(VidNickNameActivity.class).setup().get();
        activity.etNike.setText("");
        activity.confirm.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("昵称不能为空", activity.tip.getText().toString());
        // The tip shows the refusal, and the stored nickname is still the old one.
        assertEquals("旧名", store.detail("user", AppConstants.userId).get("accountNickName"));
    }

    @Test
    public void theImagePickerReturnsTheTappedPicture() throws Exception {
        // Two images are added, b.jpg then a.jpg. In the grid, a.jpg is at position 1.
        com.fenvino.android.qiyin.Gallery.add("/sdcard/DCIM/b.jpg", 4, 4);
        com.fenvino.android.qiyin.Gallery.add("/sdcard/DCIM/a.jpg", 4, 4);
        VidSelectImgActivity picker = Robolectric.buildActivity(VidSelectImgActivity.class).setup().get();
        RecyclerView grid = picker.findViewById(R.id.cyc);
        picker.findViewById(R.id.next).performClick();
        // Next with nothing chosen shows a toast, even before the grid has loaded.
        assertEquals("请选择照片", ShadowToast.getTextOfLatestToast());
        await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);

        row(grid, 1).performClick();
        picker.findViewById(R.id.next).performClick();
        // After tapping position 1 and then next, the picker ends with RESULT_OK and returns that
        // image's path in the "path" extra.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("/sdcard/DCIM/a.jpg", shadowOf(picker).getResultIntent().getStringExtra("path"));
    }
}
