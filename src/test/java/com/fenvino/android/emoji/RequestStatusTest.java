package com.fenvino.android.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenvino.android.qiyin.SmsLogin;
import android.app.Activity;


import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import me.fenvino.android.utils.SharedPrefs;
import me.fenvino.android.utils.config.AppConstants;
import qiyin.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * A request helper's reply taken down TokenManager.dealStatus by each status the backend stand-in
 * answers, and the collection helper's rule: type 0 removes, any other type adds, and a status other
 * than "0" or "2" is an error for its listener.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestStatusTest {

    private final AtomicInteger collected = new AtomicInteger();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
        System.clearProperty("qiyin.tokenLifetimeMs");
        AppConstants.token = null;
        // The prefs outlive the test's application: a token kept there would be the next app's session.
        SharedPrefs.getInstance().put("token", "");
        AppConstants.userId = null;
    }

    /** Logs the phone in (code, then login) and keeps the session's token as the app does. */
    private static String logIn(String phone) {
        SmsLogin.logIn(phone);
        SharedPrefs.getInstance().put("IS_LOGIN", true);
        return AppConstants.token;
    }

    /** Collects the meme set through the app's helper and lets its reply be dealt with. */
    private void collect(String memeId) throws InterruptedException {
        new MemeCollectApi().addMeme(activity, memeId, collected::incrementAndGet);
        settle();
    }

    /** Lets the replies of the requests sent reach their observers on the main thread. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void successReachesTheListenerAndAMessageIsShown() throws Exception {
        logIn("13800000001");
        collect("7");
        assertEquals(1, collected.get());
        collect("");
        assertEquals(1, collected.get());
        assertEquals("缺少参数 memeId", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anExpiredTokenIsRenewedAndTheCollectSentAgain() throws Exception {
        System.setProperty("qiyin.tokenLifetimeMs", "1000");
        String token = logIn("13800000002");
        Thread.sleep(1100);
        collect("7");
        assertNotEquals(token, AppConstants.token);
        assertEquals(1, collected.get());
    }

    @Test
    public void aCollectionIsAddedWithAnyTypeButZeroAndATakenOffOneCannotBeRemovedAgain() throws Exception {
        logIn("13800000004");
        List<String> outcomes = new ArrayList<>();
        CollectionHelper.CollectionListener listener = new CollectionHelper.CollectionListener() {
            @Override
            public void onSuccess() {
                outcomes.add("collected");
            }

            @Override
            public void onError(String type) {
                outcomes.add("error");
            }
        };
        for (int type : new int[] {1, 0, 0}) {
            new CollectionHelper().commitCollection(activity, type, "9", "video", null, listener);
            settle();
        }
        assertEquals(List.of("collected", "collected", "error"), outcomes);
        assertEquals("内容不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnknownTokenLeadsToLoginAndAnEndedSessionLogsOut() throws Exception {
        AppConstants.token = "no-such-session";
        SharedPrefs.getInstance().put("IS_LOGIN", true);
        collect("7");
        // Log in: the session is left as it is, nothing is said, nothing collected.
        assertEquals("no-such-session", AppConstants.token);
        assertTrue(SharedPrefs.getInstance().getBoolean("IS_LOGIN"));
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(ShadowToast.getTextOfLatestToast());

        // The same phone logged in on another device ends this session: logged out and told so.
        String first = logIn("13800000003");
        logIn("13800000003");
        AppConstants.token = first;
        collect("7");
        assertFalse(SharedPrefs.getInstance().getBoolean("IS_LOGIN"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, collected.get());
    }
}
