/*
 * Each test calls one session helper, then waits with settle until its effect shows in the Store,
 * in SharedPrefs, in the cookie jar or in a callback list. setUp starts BackendServer and logs a
 * phone in to set AppConstants.userId. tearDown stops the server, clears the token and user id,
 * and also resets the DEVICE_INFO and IS_LOGIN prefs, because prefs carry over between tests.
 */
package com.fenvino.android.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.webkit.CookieManager;

import com.fenvino.android.qiyin.SmsLogin;
import com.fenvino.android.ui.setting.SettingActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The session's side services against the backend stand-in: the SSO ticket goes into the web
 * cookies (and out again when the settings log out under the school Me tab), WeChat binding is checked and made with a code, the privacy text is fetched, and the
 * device is reported once until it changes.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionServicesTest {

    private Store store;

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        store = BackendServer.store();
        AppConstants.userId = SmsLogin.logIn("13800000081").getUserId();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
        AppConstants.token = null;
        AppConstants.userId = null;
        SharedPrefs.getInstance().put("DEVICE_INFO", "");
        SharedPrefs.getInstance().put("IS_LOGIN", false);
    }

    /**
     * Polls up to 250 times at 20 ms and returns as soon as done holds; on timeout the asserts
     * that follow report the failure.
     */
    private static void settle(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void theSsoTicketIsWrittenIntoTheCookiesAndLogoutClearsThem() throws Exception {
        // The sso row's domain decides which host gets the cookie, and the cookie is read back
        // below by that host name.
        store.table("sso").put("domain", new HashMap<>(Map.of("domain", "https://sso.school.example")));
        List<String> statuses = new ArrayList<>();
        // The callback hands over a ticket and a status; only the status is kept.
        new CookieUtils().getGtg("0", (ticket, status) -> statuses.add(status));
        settle(() -> !statuses.isEmpty());
        assertEquals(List.of("0"), statuses);
        // The ticket is taken from the store's ssoTicket row; it must match both the saved
        // domainTgt pref and the CASTGC cookie value.
        String ticket = store.table("ssoTicket").keySet().iterator().next();
        assertEquals(ticket, SharedPrefs.getInstance().getString("domainTgt"));
        assertTrue(CookieManager.getInstance().getCookie("sso.school.example").contains("CASTGC=" + ticket));

        // Logging out in the settings makes the school Me tab clear the cookies.
        SharedPrefs.getInstance().put("IS_LOGIN", true);
        // The MeFragment is attached in its own host activity before the settings screen is built,
        // so it is already present when logout is clicked.
        androidx.fragment.app.FragmentActivity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new com.fenvino.android.ui.main.me.MeFragment()).commitNow();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(com.fenvino.android.qiyin.R.id.btn_logout).performClick();
        // Stops waiting as soon as the cookie for that host is gone.
        settle(() -> CookieManager.getInstance().getCookie("sso.school.example") == null);
        assertNull(CookieManager.getInstance().getCookie("sso.school.example"));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void weChatIsBoundWithItsCodeOnce() throws Exception {
        List<String> answers = new ArrayList<>();
        WxAuthenticator.WxAuthCallback callback = new WxAuthenticator.WxAuthCallback() {
            @Override
            public void onSuccess(String value) {
                answers.add(value);
            }

            @Override
            public void onError() {
                answers.add("error");
            }
        };
        WxAuthenticator wx = new WxAuthenticator();
        // The first check comes before any binding and answers 0; binding with code-1 then answers
        // the stored openId, and a second check answers 1.
        wx.wxAuthed(RuntimeEnvironment.getApplication(), callback);
        settle(() -> answers.size() == 1);
        // The code row is added only after the first check, so that check sees no binding.
        store.table("wechatCode").put("code-1", new HashMap<>(Map.of("openId", "open-1")));
        wx.wxOpedId(RuntimeEnvironment.getApplication(), "code-1", callback);
        settle(() -> answers.size() == 2);
        wx.wxAuthed(RuntimeEnvironment.getApplication(), callback);
        settle(() -> answers.size() == 3);
        assertEquals(List.of("0", "open-1", "1"), answers);

        // Reusing code-1 fails without calling back, so the wait is on the failure toast and the
        // list stays at three answers.
        wx.wxOpedId(RuntimeEnvironment.getApplication(), "code-1", callback);
        settle(() -> "微信授权失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("微信授权失败", ShadowToast.getTextOfLatestToast());
        assertEquals(3, answers.size());
    }

    @Test
    public void thePrivacyTextIsFetched() throws Exception {
        // The stored row has agreementType 6; the test checks only that a PrivacyEntity comes
        // back.
        store.table("agreement").put("p6", new HashMap<>(Map.of("agreementType", "6", "content", "隐私清单")));
        List<Object> got = new ArrayList<>();
        new PrivacyApi().getPrivacy(RuntimeEnvironment.getApplication(), new PrivacyApi.PrivacyListener() {
            @Override
            public void onSuccess(com.fenvino.android.entity.PrivacyEntity data) {
                got.add(data);
            }

            @Override
            public void onError() {
                got.add("error");
            }
        });
        settle(() -> !got.isEmpty());
        assertTrue(got.get(0) instanceof com.fenvino.android.entity.PrivacyEntity);
    }

    @Test
    public void theDeviceIsAddedOnceUntilForced() throws Exception {
        DeviceInfoUploader uploader = new DeviceInfoUploader();
        // The first unforced upload stores a row and fills the DEVICE_INFO pref, and the wait is
        // on that pref.
        uploader.upDeviceInfo(false);
        settle(() -> !android.text.TextUtils.isEmpty(SharedPrefs.getInstance().getString("DEVICE_INFO")));
        assertEquals(1, store.table("device").size());
        // With DEVICE_INFO already set, the unforced call adds nothing while the forced one adds a
        // row, so the count goes from 1 to 2, not to 3.
        uploader.upDeviceInfo(false);
        uploader.upDeviceInfo(true);
        settle(() -> store.table("device").size() == 2);
        assertEquals(2, store.table("device").size());
        // The device row carries the logged-in user's id.
        assertEquals(AppConstants.userId, store.table("device").values().iterator().next().get("userId"));
    }
}
