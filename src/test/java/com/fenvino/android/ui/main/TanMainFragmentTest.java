/*
 * Hosts TanMainFragment in a bare AppCompatActivity whose backend holds user 7 and two of that
 * user's dynamics, 8 as a video and 9 as an image, put in that order. Each test adds the fragment
 * and lets replies land through settle. It then reaches a channel page through channel and lays
 * out its list through rowText before reading or tapping rows. The pager opens on channel "2", and
 * index 0 is the follow channel. Login state lives in the AppConstants statics, which tearDown
 * clears so that one test's user never reaches the next.
 */
package com.fenvino.android.ui.main;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenvino.android.data.event.RxEvent;
import com.fenvino.android.entity.MainRecycDataEntity;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.qiyin.SmsLogin;
import com.fenvino.android.ui.detail.ImageDetailActivity;
import com.fenvino.android.ui.login.MLoginActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.fenvino.android.bus.RxBus;
import me.fenvino.android.utils.config.AppConstants;
import qiyin.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * The home page's channels: the open channel shows the dynamics published to the backend, newest
 * first, and a row opens its detail; the follow channel asks a guest to log in.
 */
@RunWith(RobolectricTestRunner.class)
public class TanMainFragmentTest {

    /**
     * Built fresh in setUp after the backend is filled; every test adds TanMainFragment to its
     * content view.
     */
    private AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        // User 7 is the author of every published dynamic, so the rows show this nickname.
        Map<String, Object> user = new HashMap<>();
        user.put("userId", "7");
        user.put("accountNickName", "小王");
        BackendServer.store().table("user").put("7", user);
        // 8 goes in before 9, and the newest-first order checked below depends on this.
        publish("8", "video", "第一条");
        publish("9", "image", "第二条");
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        resetClickGuard();
    }

    /** The feed's rows take no tap within half a second of the last one; the clock starts over in every test, the guard does not. */
    private static void resetClickGuard() throws Exception {
        com.fenvino.android.qiyin.Clicks.fresh();
    }

    /**
     * Puts one dynamic by user 7 under its id, so publishing the same id again replaces the
     * earlier row.
     */
    private static void publish(String id, String type, String text) {
        Map<String, Object> dynamic = new HashMap<>();
        dynamic.put("dynamicId", id);
        dynamic.put("dynamicType", type);
        dynamic.put("dynamicContent", text);
        dynamic.put("userId", "7");
        BackendServer.store().table("dynamic").put(id, dynamic);
    }

    @After
    public void tearDown() throws Exception {
        // Reset on the way out as well as in setUp, so the next test does not start with this
        // test's last tap still held.
        resetClickGuard();
        BackendServer.stop();
        // These statics outlive the test, so the user logged in here is cleared before the next
        // test.
        AppConstants.token = null;
        AppConstants.userId = null;
    }

    /**
     * Signs in by phone and keeps the returned user id in AppConstants.userId; tearDown clears it.
     */
    private static void logIn(String phone) {
        AppConstants.userId = SmsLogin.logIn(phone).getUserId();
    }

    /**
     * Runs a fixed 50 rounds of a 20 ms sleep followed by a main-looper run, about one second, so
     * replies made off the main thread are posted back and run; it never exits early.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Lays the list out at 1080 by 4000, taller than the other helpers do, so more rows get bound,
     * then reads the view id from the holder at position; a position with no bound holder gives
     * null and throws.
     */
    private static TextView rowText(RecyclerView list, int position, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /**
     * Returns the first RecycledataFragment among the manager's fragments whose channel id equals
     * id; a page with a null id is skipped, and a missing channel fails the test with
     * AssertionError.
     */
    private RecycledataFragment channel(String id) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RecycledataFragment && id.equals(((RecycledataFragment) fragment).getChannelId())) {
                return (RecycledataFragment) fragment;
            }
        }
        throw new AssertionError("no channel " + id);
    }

    @Test
    public void theOpenChannelShowsWhatWasPublishedAndTheFollowChannelAsksToLogIn() throws Exception {
        TanMainFragment home = new TanMainFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        settle();
        ViewPager pager = home.requireView().findViewById(R.id.vp);
        // The pager opens on index 1, the open channel, not on the follow channel at 0.
        assertEquals(1, pager.getCurrentItem());

        RecycledataFragment stroll = channel("2");
        List<String> shown = new ArrayList<>();
        for (Object row : stroll.getAdapter().getData()) {
            shown.add(((MainRecycDataEntity.DynamicInfoBean) row).getDynamicId());
        }
        // 9 was put after 8 and is listed first.
        assertEquals(Arrays.asList("9", "8"), shown);
        RecyclerView list = stroll.getRecycleView();
        assertEquals("第二条", rowText(list, 0, R.id.title).getText().toString());
        assertEquals("小王", rowText(list, 0, R.id.name).getText().toString());

        // Child 0 is row 0, bound by rowText just above; tapping its title starts the image
        // detail, since 9 is an image dynamic.
        list.getChildAt(0).findViewById(R.id.title).performClick();
        Intent detail = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the dynamic id as resid.
        assertEquals("9", detail.getStringExtra("resid"));

        // Without a login, moving to page 0 starts the login screen.
        pager.setCurrentItem(0, false);
        settle();
        assertEquals(MLoginActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loadingMoreAppendsTheNextPage() throws Exception {
        // Ids 10 to 31 add 22 dynamics to the two from setUp, 24 in all; the first page holds 20,
        // and load more must add the remaining 4.
        for (int i = 10; i < 32; i++) publish(String.valueOf(i), "image", "第" + i + "条");
        TanMainFragment home = new TanMainFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        settle();
        RecycledataFragment stroll = channel("2");
        assertEquals(20, stroll.getAdapter().getData().size());

        // Triggers load more on the refresh layout with no delay.
        stroll.getSmart().autoLoadMore(0);
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            // This overload also moves the main looper's clock on by 20 ms each round, so posts
            // that the refresh layout delays get to run.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        assertEquals(24, stroll.getAdapter().getData().size());
    }

    @Test
    public void theSearchEntryAndTheChannelManagerOpenFromTheBar() throws Exception {
        // Two channels, each held under its id.
        for (String[] held : new String[][]{{"1", "关注"}, {"2", "推荐"}}) {
            Map<String, Object> channel = new HashMap<>();
            channel.put("channelId", held[0]);
            channel.put("channelName", held[1]);
            BackendServer.store().table("channel").put(held[0], channel);
        }
        TanMainFragment home = new TanMainFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        settle();
        home.requireView().findViewById(R.id.search_title).performClick();
        assertEquals("com.fenvino.android.ui.search.home.HomeSearchActivity", Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        home.requireView().findViewById(R.id.parentmanage).performClick();
        settle();
        // The manager dialog is found by its tag once the tap has shown it.
        androidx.fragment.app.DialogFragment manager = (androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ChannelManageDialog");
        android.widget.LinearLayout rows = manager.requireView().findViewById(R.id.channel_manage_list);
        // One row for each held channel.
        assertEquals(2, rows.getChildCount());
        // Tapping the first row moves the pager to index 0.
        rows.getChildAt(0).performClick();
        settle();
        assertEquals(0, ((ViewPager) home.requireView().findViewById(R.id.vp)).getCurrentItem());
    }

    @Test
    public void theZxqxBuildShowsTheUsersChannelsHeld() throws Exception {
        // Set as a system property for this test only; the finally block clears it even when an
        // assertion fails.
        System.setProperty("qiyin.flavour", "zxqx");
        try {
            // the channels load for a logged-in user only
            logIn("13800000053");
            // The user id goes into the shared preferences as well as into AppConstants.
            me.fenvino.android.utils.SharedPrefs.getInstance().put("userId", AppConstants.userId);
            for (String[] held : new String[][]{{"5", "校园"}, {"6", "音乐"}}) {
                Map<String, Object> channel = new HashMap<>();
                channel.put("channelId", held[0]);
                channel.put("channelName", held[1]);
                BackendServer.store().table("channel").put(held[0], channel);
            }
            TanMainFragment home = new TanMainFragment();
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
            settle();
            ViewPager pager = home.requireView().findViewById(R.id.vp);
            // One pager page for each held channel, so two.
            assertEquals(2, pager.getAdapter().getCount());
            assertEquals("5", channel("5").getChannelId());
        } finally {
            System.clearProperty("qiyin.flavour");
        }
    }

    @Test
    public void autoPlayStartsTheChannelsFirstVideoInItsRow() throws Exception {
        // Makes dynamic 9, the first row, a video with this url and cover.
        Map<String, Object> video = new HashMap<>();
        video.put("url", "v.mp4");
        video.put("coverUrl", "v.png");
        // Edits the row from setUp in place, through the map that get returns.
        BackendServer.store().table("dynamic").get("9").put("dynamicType", "video");
        BackendServer.store().table("dynamic").get("9").put("videoInfo", video);
        TanMainFragment home = new TanMainFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        settle();
        RecycledataFragment stroll = channel("2");
        // Called only to lay out the list so that row 0 is bound; the text is not used.
        rowText(stroll.getRecycleView(), 0, R.id.title);
        // Before the event, the play position is -1.
        assertEquals(-1, stroll.getAdapter().getMPlayPosition());

        // The auto-play event names the selected channel id, read from TanMainFragment's
        // companion.
        RxBus.getDefault().post(new RxEvent("ACTION_AUTO_PLAY", TanMainFragment.Companion.getSelectChannleId()));
        settle();
        // After the event, the first row, the video, is the play position.
        assertEquals(0, stroll.getAdapter().getMPlayPosition());
        // the shared player stops with this test's window
        cn.jzvd.Jzvd.releaseAllVideos();
    }

    @Test
    public void aLikeGivenOnTheDetailShowsInTheChannelOnRefresh() throws Exception {
        // The like is given as this logged-in user.
        logIn("13800000051");
        TanMainFragment home = new TanMainFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        settle();
        RecyclerView list = channel("2").getRecycleView();
        // Row 0, dynamic 9, starts with zero likes.
        assertEquals("0", rowText(list, 0, R.id.dianzan).getText().toString());

        rowText(list, 0, R.id.title).performClick();
        Intent open = Shadows.shadowOf(activity).getNextStartedActivity();
        // The detail screen is built from the intent that the row tap started.
        ImageDetailActivity detail = Robolectric.buildActivity(ImageDetailActivity.class, open).setup().get();
        settle();
        detail.findViewById(R.id.iv_like).performClick();
        settle();

        // A refresh event for channel "2" reloads that channel.
        RxBus.getDefault().post(new RxEvent("ACTION_REFRESH", "2"));
        // Polls for up to 250 rounds of 20 ms, about 5 s, and stops once row 0 shows "1"; rowText
        // lays out the list again each round, so a rebound row is read.
        for (int i = 0; i < 250 && !"1".contentEquals(rowText(list, 0, R.id.dianzan).getText()); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("1", rowText(list, 0, R.id.dianzan).getText().toString());
    }
}
