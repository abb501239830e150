/*
 * Robolectric tests that log a phone number in, publish dynamic records to the backend and open
 * channel "2"'s feed inside TanMainFragment, or a standalone RecycledataFragment2. They then click
 * row controls and the share sheet, and check both the adapter's data and the marks the backend
 * stores. setUp seeds user 7 as the author of other people's posts. tearDown clears the static
 * AppConstants token and userId that logIn sets. row measures and lays the list out before every
 * lookup, so each view holder exists.
 */
package com.fenvino.android.ui.main;

import static org.junit.Assert.assertEquals;
import com.fenvino.android.qiyin.Clicks;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.data.event.RxEvent;
import com.fenvino.android.entity.MainRecycDataEntity;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.qiyin.SmsLogin;
import com.fenvino.android.ui.comment.CommentListPop;
import com.fenvino.android.ui.main.space.SchoolSpaceActivity2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
 * The channel feed's row actions as a logged-in user takes them: follow the author, open the
 * comment sheet and the author's space, delete an own post through the share sheet, shield
 * another's; and the empty feed.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedActionsTest {

    private AppCompatActivity activity;
    /**
     * Set by openFeed to the host page whose channel fragments are searched.
     */
    private TanMainFragment home;

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        // Seeds user 7, the author of every post not made by the logged-in user.
        Map<String, Object> user = new HashMap<>();
        user.put("userId", "7");
        user.put("accountNickName", "小王");
        BackendServer.store().table("user").put("7", user);
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        resetClickGuard();
    }

    @After
    public void tearDown() throws Exception {
        // Reset here too, so the guard is clean for whatever runs next.
        resetClickGuard();
        BackendServer.stop();
        // These fields are static and outlive the activity, so a login would otherwise carry into
        // the next test.
        AppConstants.token = null;
        AppConstants.userId = null;
    }

    private static void resetClickGuard() throws Exception {
        Clicks.fresh();
    }

    /**
     * Each post is an image dynamic keyed by its id; userId decides whose post it is, which the
     * share sheet tests rely on (delete for one's own, shield for another's).
     */
    private static void publish(String id, String userId, String text) {
        Map<String, Object> dynamic = new HashMap<>();
        dynamic.put("dynamicId", id);
        dynamic.put("dynamicType", "image");
        dynamic.put("dynamicContent", text);
        dynamic.put("userId", userId);
        BackendServer.store().table("dynamic").put(id, dynamic);
    }

    /**
     * The id of the user SmsLogin returns becomes AppConstants.userId, the identity used by
     * follow, delete and shield. Each test logs in with its own number.
     */
    private static void logIn(String phone) {
        AppConstants.userId = SmsLogin.logIn(phone).getUserId();
    }

    /**
     * 60 turns of 20 ms, about 1.2 s, shorter than DiscoverPageTest.settle.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 60; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * TanMainFragment's channel pages are expected in the activity's own fragment manager; the one
     * with channel id "2" is returned, and an AssertionError is thrown if none was added.
     */
    private RecycledataFragment openFeed() throws Exception {
        home = new TanMainFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        settle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RecycledataFragment && "2".equals(((RecycledataFragment) fragment).getChannelId())) {
                return (RecycledataFragment) fragment;
            }
        }
        throw new AssertionError("no open channel");
    }

    /**
     * The 1080x4000 box is tall enough for rows 0 and 1; findViewHolderForAdapterPosition returns
     * null for a row that has not been laid out.
     */
    private static View row(RecyclerView list, int position, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /**
     * Reads the post ids in adapter order, casting each item to DynamicInfoBean.
     */
    private static List<String> shown(RecycledataFragment feed) {
        List<String> ids = new ArrayList<>();
        for (Object row : feed.getAdapter().getData()) ids.add(((MainRecycDataEntity.DynamicInfoBean) row).getDynamicId());
        return ids;
    }

    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void followTheAuthorThenOpenTheCommentSheetAndTheAuthorsSpace() throws Exception {
        logIn("13800000061");
        publish("d1", "7", "第一条");
        publish("d2", "7", "第二条");
        RecycledataFragment feed = openFeed();
        RecyclerView list = feed.getRecycleView();
        // d2, stored after d1, is expected first.
        assertEquals("[d2, d1]", shown(feed).toString());

        // Following marks author 7 as followed by the logged-in user and changes the button's
        // text.
        row(list, 0, R.id.guanzhu).performClick();
        settle();
        assertTrue(BackendServer.store().marked("follow", "7", AppConstants.userId));
        assertEquals("已关注", ((TextView) row(list, 0, R.id.guanzhu)).getText().toString());

        resetClickGuard();
        // The comment sheet is looked for anywhere in the decor view, not inside the list.
        row(list, 1, R.id.pinglun_img).performClick();
        settle();
        assertNotNull(find(activity.getWindow().getDecorView(), CommentListPop.class));

        resetClickGuard();
        // Tapping the avatar opens the author's space with the author's id, 7.
        row(list, 0, R.id.head).performClick();
        Intent space = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(SchoolSpaceActivity2.class.getName(), space.getComponent().getClassName());
        assertEquals("7", space.getStringExtra("userId"));
    }

    @Test
    public void theShareSheetDeletesAnOwnPostAndShieldsAnothers() throws Exception {
        logIn("13800000062");
        publish("d1", "7", "别人的");
        publish("d2", AppConstants.userId, "我的");
        RecycledataFragment feed = openFeed();
        RecyclerView list = feed.getRecycleView();
        assertEquals("[d2, d1]", shown(feed).toString());

        // The share icon adds a dialog tagged "share_dialog"; executePendingTransactions adds it
        // before the lookup.
        row(list, 0, R.id.zhuanfa_img).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        View sheet = ((androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("share_dialog")).requireView();
        sheet.findViewById(R.id.share_delete).performClick();
        settle();
        // The confirm button lives in the window's decor view, not in the sheet.
        activity.getWindow().getDecorView().findViewById(R.id.update_dialog_sure).performClick();
        settle();
        // Deleting removes d2 both from the list and from the backend's table.
        assertEquals("[d1]", shown(feed).toString());
        assertTrue(BackendServer.store().table("dynamic").get("d2") == null);

        resetClickGuard();
        row(list, 0, R.id.zhuanfa_img).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        androidx.fragment.app.DialogFragment share = null;
        // The second sheet is found by scanning for added DialogFragments; when several are added,
        // the last one in the list wins.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof androidx.fragment.app.DialogFragment && fragment.isAdded()) share = (androidx.fragment.app.DialogFragment) fragment;
        }
        share.requireView().findViewById(R.id.share_shield).performClick();
        settle();
        assertTrue(BackendServer.store().marked("shield", "d1", AppConstants.userId));

        // An ACTION_REFRESH event for channel "2" reloads the feed; with d1 shielded it must end
        // empty. The loop waits up to 250 turns of 20 ms, 5 s, and stops early once the list is
        // empty.
        RxBus.getDefault().post(new RxEvent("ACTION_REFRESH", "2"));
        for (int i = 0; i < 250 && !shown(feed).isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("[]", shown(feed).toString());
    }

    @Test
    public void theAlternativeFeedDeletesAnOwnPostAndShieldsAnothers() throws Exception {
        logIn("13800000063");
        publish("d1", "7", "别人的");
        publish("d2", AppConstants.userId, "我的");
        // Mounted directly with its "pos" argument set to "alt", not inside TanMainFragment.
        RecycledataFragment2 feed = new RecycledataFragment2();
        android.os.Bundle args = new android.os.Bundle();
        args.putString("pos", "alt");
        feed.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        settle();
        RecyclerView list = feed.getRecycleView();
        assertEquals(2, feed.getAdapter().getData().size());

        row(list, 0, R.id.zhuanfa_img).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        ((androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("share_dialog")).requireView()
                .findViewById(R.id.share_delete).performClick();
        settle();
        activity.getWindow().getDecorView().findViewById(R.id.update_dialog_sure).performClick();
        settle();
        assertEquals(1, feed.getAdapter().getData().size());
        assertTrue(BackendServer.store().table("dynamic").get("d2") == null);

        resetClickGuard();
        row(list, 0, R.id.zhuanfa_img).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        // Every added dialog has its shield button clicked.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof androidx.fragment.app.DialogFragment && fragment.isAdded()) {
                fragment.requireView().findViewById(R.id.share_shield).performClick();
            }
        }
        settle();
        assertTrue(BackendServer.store().marked("shield", "d1", AppConstants.userId));
    }

    @Test
    public void withNothingPublishedTheFeedIsEmpty() throws Exception {
        // No login and nothing published.
        RecycledataFragment feed = openFeed();
        assertEquals(0, feed.getAdapter().getData().size());
        com.fenvino.android.ui.weight.MylStateLayout state = feed.requireView().findViewById(R.id.loading);
        // Waits for up to 5 s while the state layout still reports type 2, then expects type 3.
        for (int i = 0; i < 250 && state.getErrorType() == 2; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(3, state.getErrorType());
        // the answer's desc is the empty text
        assertEquals("暂无内容", ((TextView) ((android.view.ViewGroup) state.getChildAt(0)).getChildAt(1)).getText().toString());
    }
}
