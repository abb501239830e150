/*
 * Drives the Me tab, the applet screens, the fans and followed lists and the settings log-out
 * against an in-process backend. The tests seed its Store directly and read it back to see what
 * the screens wrote. Before each test a user logs in by phone, the login flag is set in shared
 * preferences and a second user is stored with one follow mark between them. After each test the
 * backend stops and the login globals are cleared. The screens load their data off the main
 * thread, so each test waits in settle before it reads views or rows.
 */
package com.fenvino.android.ui.main.me;

import static org.junit.Assert.assertEquals;
import com.fenvino.android.qiyin.Clicks;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.entity.FansEntity;
import com.fenvino.android.entity.MyAppletsEntity;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.qiyin.SmsLogin;
import com.fenvino.android.ui.setting.SettingActivity;

import java.util.LinkedHashMap;
import java.util.Map;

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
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * The Me tab (MeFragment3) shows the logged-in user's name and counts and the applets the backend
 * publishes; its avatar opens the user's information and its fans count FanssActivity, which lists
 * the fans and follows one back; My applets shows the category asked for; the settings it opens log
 * out, and the tab then shows the guest's login entry; a long-pressed applet is deleted, the likes
 * dialog shows the stored count and the level opens the task centre. The followed list unfollows.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    /**
     * The backend's table store, kept so that tests can seed rows and check what the screens
     * wrote.
     */
    private Store store;
    /**
     * Id of the seeded second user; setUp marks it as the logged-in user's fan.
     */
    private String fan;

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        store = BackendServer.store();
        // The id from the phone login goes into the global the screens read, and the nickname
        // below is written onto that user's row so that tv_name can be checked.
        AppConstants.userId = logIn("13800000051");
        SharedPrefs.getInstance().put("IS_LOGIN", true);
        store.table("user").get(AppConstants.userId).put("accountNickName", "小林");
        fan = store.newId();
        store.table("user").put(fan, item("userId", fan, "accountNickName", "阿杰"));
        // In these tests a follow mark is keyed as (followed user, follower): this one gives the
        // logged-in user one fan and no follows, which the first test reads back as "1" and "0".
        store.toggle("follow", AppConstants.userId, fan);
    }

    private static String logIn(String phone) {
        return SmsLogin.logIn(phone).getUserId();
    }

    /**
     * Builds a row from alternating key/value arguments: item("userId", id, "accountNickName",
     * name) gives a two-entry map in that key order. An odd number of arguments throws at pairs[i
     * + 1].
     */
    private static Map<String, Object> item(Object... pairs) {
        Map<String, Object> item = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) item.put((String) pairs[i], pairs[i + 1]);
        return item;
    }

    @After
    public void tearDown() throws Exception {
        // The guard is cleared first so that the next test's first tap is not taken for a repeat.
        allowClick();
        BackendServer.stop();
        // These globals and the preference outlive the test, so they are reset and the next test
        // does not start logged in.
        AppConstants.token = null;
        AppConstants.userId = null;
        SharedPrefs.getInstance().put("IS_LOGIN", false);
    }

    /** The click guard's last click outlives a test, on a clock that starts again: clear it. */
    private static void allowClick() throws Exception {
        Clicks.fresh();
    }

    /**
     * Always waits about 2 s (100 passes of 20 ms), running the main looper after each sleep so
     * that backend replies posted to it are handled. It does not stop early.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Throws ClassCastException if the id does not name a TextView.
     */
    private static String text(FragmentActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void meTabShowsTheUserAndThePublishedApplets() throws Exception {
        store.table("appletCategory").put("c1", item("categoryId", "c1", "categoryTitle", "学习工具"));
        store.table("applet").put("a1", item("appletId", "a1", "categoryId", "c1", "title", "课表", "url", "https://school.example/t"));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MeFragment3()).commitNow();
        settle();

        assertEquals("小林", text(activity, R.id.tv_name));
        // The fans count comes from the follow mark set in setUp, and the follows count stays 0
        // because the user follows no one.
        assertEquals("1", text(activity, R.id.tvFanns));
        assertEquals("0", text(activity, R.id.tvAttention));
        MeAppletsAdapter applets = (MeAppletsAdapter) ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter();
        // Categories come back as adapter data, each with its applet list nested inside, so the
        // seeded applet is found under category c1.
        MyAppletsEntity category = applets.getData().get(0);
        assertEquals("学习工具", category.getCategoryTitle());
        assertEquals("课表", category.getAppletList().get(0).getTitle());

        activity.findViewById(R.id.iv_header).performClick();
        assertEquals(PersonalInformationAct.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.ll_fanns).performClick();
        Intent fans = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(FanssActivity.class.getName(), fans.getComponent().getClassName());
        // Type 1 opens the fans list, as fansListShowsTheFanAndFollowsBack builds it; type 2 opens
        // the followed list.
        assertEquals(1, fans.getIntExtra("type", 0));
    }

    @Test
    public void myAppletsShowsTheCategoryAsked() throws Exception {
        store.table("appletCategory").put("c1", item("categoryId", "c1", "categoryTitle", "学习工具"));
        store.table("appletCategory").put("c2", item("categoryId", "c2", "categoryTitle", "生活服务"));
        store.table("applet").put("a2", item("appletId", "a2", "categoryId", "c2", "title", "失物招领"));
        // The categoryId extra picks which category the screen asks for, so only c2 and its one
        // applet should appear, not c1.
        MyAppletsActivity screen = Robolectric.buildActivity(MyAppletsActivity.class, new Intent().putExtra("categoryId", "c2")).setup().get();
        settle();
        MeAppletsAdapter applets = (MeAppletsAdapter) ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter();
        assertEquals(1, applets.getData().size());
        assertEquals("失物招领", applets.getData().get(0).getAppletList().get(0).getTitle());
    }

    @Test
    public void fansListShowsTheFanAndFollowsBack() throws Exception {
        FanssActivity screen = Robolectric.buildActivity(FanssActivity.class, new Intent().putExtra("type", 1)).setup().get();
        settle();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The list must be laid out before a row's view holder, and so its button, exists.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        FansEntity row = screen.adapter.getData().get(0);
        assertEquals("阿杰", row.getAccountNickname());
        assertEquals("关注", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_focus)).getText().toString());

        allowClick();
        // The tap on the row's button writes the reverse mark (fan, user), so the user now follows
        // the fan, and the row's relation type changes to "2".
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_focus).performClick();
        settle();
        assertEquals("2", row.getRelationType());
        assertTrue(store.marked("follow", fan, AppConstants.userId));
    }

    @Test
    public void theSettingsLogOutAndTheTabShowsTheGuest() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MeFragment3()).commitNow();
        settle();
        // The guest's login entry is hidden while a user is logged in; after the log-out it must
        // reappear in the same fragment.
        assertEquals(View.GONE, activity.findViewById(R.id.rl_login).getVisibility());
        activity.findViewById(R.id.setting).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());

        // The settings screen is built from the intent the tab started, so it gets the same
        // extras.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, next).setup().get();
        settings.findViewById(R.id.btn_logout).performClick();
        settle();
        assertTrue(settings.isFinishing());
        // Log-out resets the shared login state; the tab in the other activity reads that state
        // and changes to the guest layout without being rebuilt.
        assertFalse(SharedPrefs.getInstance().getBoolean("IS_LOGIN"));
        assertEquals("", SharedPrefs.getInstance().getString("token"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_login).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_name_school).getVisibility());
    }

    @Test
    public void aLongPressedAppletIsDeletedAndLikesAndTasksOpen() throws Exception {
        store.table("appletCategory").put("c1", item("categoryId", "c1", "categoryTitle", "学习工具"));
        store.table("applet").put("a1", item("appletId", "a1", "categoryId", "c1", "title", "课表", "userDelete", "0"));
        store.table("applet").put("a2", item("appletId", "a2", "categoryId", "c1", "title", "成绩", "userDelete", "0"));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MeFragment3()).commitNow();
        settle();
        RecyclerView groups = activity.findViewById(R.id.recyclerView);
        // The list is 4000 px tall so that the header and the category row both get laid out.
        groups.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        groups.layout(0, 0, 1080, 4000);
        MeAppletsAdapter adapter = (MeAppletsAdapter) groups.getAdapter();
        // Header views come before the data in the adapter's positions, so the first category's
        // row sits at the header count and not at 0. The applets of that category are in a nested
        // RecyclerView inside the row.
        RecyclerView applets = groups.findViewHolderForAdapterPosition(adapter.getHeaderLayoutCount()).itemView.findViewById(R.id.recyclerView);
        applets.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        // The delete bubble is not inside the fragment's views, so it is looked up from the
        // window's decor view.
        activity.getWindow().getDecorView().findViewById(R.id.applets_bubble_delete).performClick();
        settle();
        assertEquals(1, adapter.getData().get(0).getAppletList().size());
        assertEquals("成绩", adapter.getData().get(0).getAppletList().get(0).getTitle());
        // Deleting removes a1 from the nested list and adds one row naming a1 to the appletDeleted
        // table; the values iterator reads that single row.
        assertEquals("a1", store.table("appletDeleted").values().iterator().next().get("appletId"));

        // The likes dialog shows the count kept in this preference, so the value is set just
        // before the tap.
        SharedPrefs.getInstance().put("THUMBCOUNT", "12");
        activity.findViewById(R.id.ll_like).performClick();
        TextView likes = activity.getWindow().getDecorView().findViewById(R.id.like_get_dialog_text);
        assertTrue(likes.getText().toString().contains("12"));
        activity.findViewById(R.id.ll_level).performClick();
        Intent tasks = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("com.fenvino.android.ui.web.JsWebViewActivity", tasks.getComponent().getClassName());
        assertEquals("任务中心", tasks.getStringExtra("title"));
    }

    @Test
    public void theFollowedListShowsBothAndUnfollowsOne() throws Exception {
        String other = store.newId();
        store.table("user").put(other, item("userId", other, "accountNickName", "小吴"));
        store.toggle("follow", fan, AppConstants.userId);
        store.toggle("follow", other, AppConstants.userId);
        FanssActivity screen = Robolectric.buildActivity(FanssActivity.class, new Intent().putExtra("type", 2)).setup().get();
        settle();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, screen.adapter.getData().size());
        // The test does not fix the order of the two rows, so the row to tap is found by its
        // nickname.
        int wu = "小吴".equals(screen.adapter.getData().get(0).getAccountNickname()) ? 0 : 1;

        allowClick();
        list.findViewHolderForAdapterPosition(wu).itemView.findViewById(R.id.btn_focus).performClick();
        settle();
        // Only the tapped user's mark is removed; the other follow stays, and the row's relation
        // type becomes "0".
        assertFalse(store.marked("follow", other, AppConstants.userId));
        assertTrue(store.marked("follow", fan, AppConstants.userId));
        assertEquals("0", screen.adapter.getData().get(wu).getRelationType());
    }
}
