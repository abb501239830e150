/*
 * Drives the SMS login screen against BackendServer and checks what a login leaves behind: prefs,
 * AppConstants, the session row and the bus event. Every event posted on the default RxBus during
 * a test is recorded in events, so tests can check the last action or that none was posted. open()
 * waits for the phone form, requestCode() asks for a code and reads it back from the server's
 * phoneCode table, and logIn() submits it. Those three are called in that order.
 */
package com.fenvino.android.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvino.android.data.LoginData;
import com.fenvino.android.data.event.RxEvent;
import com.cmic.gen.sdk.auth.GenAuthnHelper;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.main.WebViewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import io.reactivex.disposables.Disposable;
import me.fenvino.android.bus.RxBus;
import me.fenvino.android.utils.AppConfig;
import me.fenvino.android.utils.SharedPrefs;
import me.fenvino.android.utils.config.AppConstants;
import qiyin.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/** SMS login on the login screen against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MLoginActivityTest {

    private static final String PHONE = "13800000000";
    /**
     * Filled by the subscription made in setUp. It is a fresh list for each test, because JUnit
     * creates a new instance per test.
     */
    private final List<RxEvent> events = new ArrayList<>();
    private Disposable subscription;
    private MLoginActivity activity;

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        subscription = RxBus.getDefault().toObservable(RxEvent.class).subscribe(events::add);
    }

    /** Opens the screen; with no carrier token the one-tap attempt fails and the phone form is shown. */
    private void open() throws InterruptedException {
        activity = Robolectric.buildActivity(MLoginActivity.class).setup().get();
        await(() -> activity.findViewById(R.id.parent).getVisibility() == View.VISIBLE);
    }

    @After
    public void tearDown() {
        // Disposed so that this test's subscriber doesn't keep receiving events posted by later
        // tests.
        subscription.dispose();
        // Reset so the next test's one-tap attempt fails again and shows the form.
        GenAuthnHelper.setCarrierToken(null);
        BackendServer.stop();
        AppConstants.token = null;
        AppConstants.userId = null;
        SharedPrefs.getInstance().put("token", "");
    }

    /**
     * Polls for up to 500 × 10 ms, about 5 s. The final assert makes a timeout fail the test
     * instead of letting it carry on.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    private String requestCode() throws InterruptedException {
        ((EditText) activity.findViewById(R.id.edit_phone)).setText(PHONE);
        activity.findViewById(R.id.btn_code).performClick();
        // Waits both for the issued code to be stored and for the code button to be disabled, so
        // the request has been handled on both sides before the code is read.
        await(() -> BackendServer.store().table("phoneCode").containsKey(PHONE)
                && !activity.findViewById(R.id.btn_code).isEnabled());
        // The code is read from the server's store, so the test never has to know how codes are
        // generated.
        return (String) BackendServer.store().table("phoneCode").get(PHONE).get("code");
    }

    private void logIn(String code) {
        ((EditText) activity.findViewById(R.id.edit_code)).setText(code);
        ((CheckBox) activity.findViewById(R.id.checkbox)).setChecked(true);
        activity.findViewById(R.id.login).performClick();
    }

    @Test
    public void loginWithTheIssuedCodeStoresTheSessionAndPostsTheLoginEvent() throws Exception {
        open();
        logIn(requestCode());
        await(activity::isFinishing);

        // The user row is found by phone number, which gives the userId and imPwd that the client
        // should have saved.
        Map<String, Object> user = BackendServer.store().list("user", "phoneNumber", PHONE).get(0);
        String token = SharedPrefs.getInstance().getString("token");
        // The token saved in prefs must name a live session, and it must equal the in-memory
        // token.
        assertTrue(BackendServer.store().table("session").containsKey(token));
        assertEquals(token, AppConstants.token);
        assertEquals(user.get("userId"), SharedPrefs.getInstance().getString("userId"));
        assertEquals(user.get("userId"), AppConstants.userId);
        assertEquals(user.get("imPwd"), SharedPrefs.getInstance().getString("IM_PWD"));
        assertEquals("ACTION_LOGIN", events.get(events.size() - 1).getAction());
        assertTrue(((LoginData) events.get(events.size() - 1).getData()).getIslogin());
        // A first login goes on to the onboarding screen.
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Where a first login goes next depends on the build flavour.
        assertEquals(AppConfig.isZxqx() ? "com.fenvino.android.ui.login.FirstSelectChannelActivity"
                : "com.fenvino.android.ui.main.me.CollegeInfoActivity", next.getComponent().getClassName());
    }

    @Test
    public void aWrongCodeShowsTheServersMessageAndStaysLoggedOut() throws Exception {
        open();
        String code = requestCode();
        // Picks a code that always differs from the issued one: if "000000" was issued, "111111"
        // is sent, otherwise "000000".
        logIn(code.equals("000000") ? "111111" : "000000");
        TextView tip = activity.findViewById(R.id.tip);
        await(() -> "验证码错误".equals(tip.getText().toString()));
        assertFalse(activity.isFinishing());
        // A failed login must post no event and create no session.
        assertTrue(events.isEmpty());
        assertTrue(BackendServer.store().table("session").isEmpty());
    }

    @Test
    public void aCarrierTokenSignsInWithoutTheForm() throws Exception {
        // With a carrier token set, the one-tap attempt succeeds, and the screen finishes without
        // the form being filled in.
        GenAuthnHelper.setCarrierToken("carrier-token-1");
        activity = Robolectric.buildActivity(MLoginActivity.class).setup().get();
        await(activity::isFinishing);

        // The user is matched by the carrier token it signed in with.
        Map<String, Object> user = BackendServer.store().list("user", "signInToken", "carrier-token-1").get(0);
        assertEquals(user.get("userId"), AppConstants.userId);
        assertTrue(BackendServer.store().table("session").containsKey(AppConstants.token));
        assertEquals("ACTION_LOGIN", events.get(events.size() - 1).getAction());
    }

    @Test
    public void theStoredServiceAgreementOpensInTheWebView() throws Exception {
        // Two agreements are seeded so the check shows the click opens the service one, not just
        // the first agreement found.
        agreement("1", "Terms of service", "http://agreements.test/service");
        agreement("2", "Privacy policy", "http://agreements.test/privacy");
        open();
        activity.findViewById(R.id.Serviceagreement).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
        assertEquals("Terms of service", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // The WebView is taken as the first child of fl_content, and the shadow reports the last
        // URL it was asked to load.
        WebView webView = (WebView) ((ViewGroup) page.findViewById(R.id.fl_content)).getChildAt(0);
        assertEquals("http://agreements.test/service", shadowOf(webView).getLastLoadedUrl());
    }

    /**
     * Writes an agreement row under the given id, with the name and URL that the web page shows.
     */
    private static void agreement(String id, String name, String url) {
        Map<String, Object> item = new HashMap<>();
        item.put("agreementName", name);
        item.put("agreementUrl", url);
        BackendServer.store().table("agreement").put(id, item);
    }
}
