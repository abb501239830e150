/*
 * Drives TabBarActivity under Robolectric against an in-process BackendServer that is started
 * before each test and stopped after it. A test reaches the shell either through LoadingActivity's
 * agree button or by building the shell directly. It then pumps the main looper with settle so
 * that backend replies can reach the UI. Fragments are looked up by the tags the shell gives them
 * ("0", "1", "3", "4", "dialog"), and tabs are looked up by their title text, so the helpers tie
 * every assertion to those tags and to the view layout of bottom_tab. The static login fields in
 * AppConstants outlive a test, so tearDown clears them.
 */
package com.fenvino.android.ui.tab_bar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenvino.android.dialog.ReleaseFragment;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.qiyin.SmsLogin;
import com.fenvino.android.ui.LoadingActivity;
import com.fenvino.android.ui.login.MLoginActivity;
import com.fenvino.android.ui.main.AddressBookFragment;
import com.fenvino.android.ui.main.FoundYardFragment;
import com.fenvino.android.ui.main.WebViewActivity;
import com.fenvino.android.ui.main.me.MeFragment3;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import me.fenvino.android.utils.SharedPrefs;
import me.fenvino.android.utils.config.AppConstants;
import qiyin.backend.BackendServer;

/**
 * The app from its launcher into the tab shell: the tabs switch by clicks, the chat tab asks a
 * guest to log in, the publish button opens the release sheet, and the start-up work reaches the backend; open live rooms are recommended, a
 * logged-in user's own is offered, and ending it closes it on the backend; a kept advert shows on return to the
 * foreground.
 */
@RunWith(RobolectricTestRunner.class)
public class TabBarActivityTest {

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh backend, and it is started before any activity is built so that
        // the shell's start-up requests find it.
        BackendServer.start();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
        // AppConstants fields are static, so without this reset the next test in the same process
        // would start logged in instead of as a guest.
        AppConstants.token = null;
        AppConstants.userId = null;
    }

    @Test
    public void theLauncherOpensTheShellWhoseTabsSwitchByClicks() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The intent comes from the package manager, so the test enters through the same activity
        // the launcher would start.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity loading = Robolectric.buildActivity(LoadingActivity.class, launch).setup().get();
        loading.findViewById(R.id.btn_agree).performClick();
        // The intent the agree click started is reused to build the shell, so the shell receives
        // whatever extras LoadingActivity put on it.
        Intent next = Shadows.shadowOf(loading).getNextStartedActivity();
        // visible() attaches the window, so clicks and fragment transactions take effect as they
        // would on screen.
        TabBarActivity shell = Robolectric.buildActivity(TabBarActivity.class, next).setup().visible().get();
        settle();
        assertTrue(shown(shell, "0") instanceof FoundYardFragment);

        tab(shell, "通讯录").performClick();
        settle();
        assertTrue(shown(shell, "3") instanceof AddressBookFragment);
        // Switching tabs hides the previous fragment rather than removing it, so tag "0" is still
        // found and reports isHidden.
        assertTrue(fragment(shell, "0").isHidden());

        tab(shell, "我的").performClick();
        settle();
        assertTrue(shown(shell, "4") instanceof MeFragment3);

        // A guest is sent to log in and stays on the tab shown.
        tab(shell, "消息").performClick();
        settle();
        assertEquals(MLoginActivity.class.getName(), Shadows.shadowOf(shell).getNextStartedActivity().getComponent().getClassName());
        // fragment returns null for an absent tag, so this checks that the "消息" fragment was never
        // added for a guest.
        assertNull(fragment(shell, "1"));
        assertNotNull(shown(shell, "4"));

        tab(shell, "发现").performClick();
        settle();
        assertTrue(shown(shell, "0") instanceof FoundYardFragment);
        assertTrue(fragment(shell, "4").isHidden());

        shell.findViewById(R.id.publish_button).performClick();
        settle();
        assertTrue(fragment(shell, "dialog") instanceof ReleaseFragment);

        // The download stats of the first start reached the backend.
        assertEquals(1, BackendServer.store().table("appDown").size());
    }

    @Test
    public void anOpenLiveRoomIsRecommendedAndOfferedToItsAnchorAndEndingItClosesIt() throws Exception {
        // The room's userId below is this logged-in user, which is what makes the room the user's
        // own.
        AppConstants.userId = SmsLogin.logIn("13800000091").getUserId();
        SharedPrefs.getInstance().put("IS_LOGIN", true);
        Map<String, Object> room = new LinkedHashMap<>();
        room.put("roomId", "r1");
        room.put("roomTopic", "夜跑");
        room.put("channel", "操场");
        room.put("userId", AppConstants.userId);
        // The row is keyed by the same id it carries in roomId.
        BackendServer.store().table("liveRoom").put("r1", room);

        // Built without an intent, so the launcher and LoadingActivity step is skipped.
        TabBarActivity shell = Robolectric.buildActivity(TabBarActivity.class).setup().visible().get();
        settle();
        // The open room is also recommended at start.
        assertTrue(((TextView) shell.findViewById(R.id.live_tip_text)).getText().toString().contains("操场"));
        TextView content = shell.findViewById(R.id.living_info_content);
        assertTrue(content.getText().toString().contains("夜跑"));
        shell.findViewById(R.id.living_info_cancel).performClick();
        settle();
        // The cancel click must have reached the backend and removed the only room row.
        assertTrue(BackendServer.store().table("liveRoom").isEmpty());
    }

    @Test
    public void aKeptAdvertShowsOnReturnToTheForegroundAndItsTapOpensTheWebView() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ad.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 4×4 PNG is written so that the advert's localUrl points to a file that can be
            // decoded.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The duration "3" is what later appears as "跳过 3", and jumpUrl is what must reach the web
        // view's extras.
        SharedPrefs.getInstance().put("AD_RES_1", "{\"adType\":\"0\",\"duration\":\"3\",\"jumpType\":\"1\","
                + "\"jumpUrl\":\"https://ad.example/page\",\"localUrl\":\"" + picture.getPath() + "\"}");
        // The controller is kept so that the lifecycle can be driven by hand below.
        ActivityController<TabBarActivity> controller = Robolectric.buildActivity(TabBarActivity.class).setup().visible();
        settle();
        TabBarActivity shell = controller.get();
        // On the first start no advert is shown, so its countdown view is absent.
        assertNull(shell.findViewById(R.id.tv_time));

        // Pause and stop, then start and resume, stand in for leaving the app and coming back,
        // which is when the kept advert appears.
        controller.pause().stop();
        controller.start().resume();
        settle();
        assertEquals("跳过 3", ((TextView) shell.findViewById(R.id.tv_time)).getText().toString());
        shell.findViewById(R.id.image).performClick();
        Intent web = Shadows.shadowOf(shell).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // Searching the bundle's toString finds the URL without depending on the extra's key.
        assertTrue(web.getExtras().toString().contains("https://ad.example/page"));
    }

    private static void settle() throws InterruptedException {
        // 60 rounds of a 20 ms sleep followed by idling the main looper give about 1.2 s for
        // background replies to post their callbacks and for those callbacks to run. A reply that
        // arrives later is missed by the assertions that follow.
        for (int i = 0; i < 60; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    private static Fragment fragment(TabBarActivity shell, String tag) {
        return shell.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static Fragment shown(TabBarActivity shell, String tag) {
        Fragment fragment = fragment(shell, tag);
        // Fails the test if the tagged fragment is hidden; an absent tag ends in a
        // NullPointerException here.
        assertFalse(fragment.isHidden());
        return fragment;
    }

    /** The bottom tab whose title is text. */
    private static View tab(TabBarActivity shell, String text) {
        // Assumes that bottom_tab's first child is the row of tab items, and that each item's
        // first child is its title TextView; any other layout fails with a ClassCastException.
        ViewGroup row = (ViewGroup) ((ViewGroup) shell.findViewById(R.id.bottom_tab)).getChildAt(0);
        for (int i = 0; i < row.getChildCount(); i++) {
            ViewGroup item = (ViewGroup) row.getChildAt(i);
            if (text.equals(((TextView) item.getChildAt(0)).getText().toString())) return item;
        }
        // Reports the missing title instead of returning null.
        throw new AssertionError("no tab " + text);
    }
}
