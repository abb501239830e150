/*
 * Exercises TokenManager.dealStatus, which acts on a reply's status string, and the HTTP flow
 * behind it, with a BackendServer started before and stopped after each test. In these tests
 * status "0" runs onSuccess and any popup command, "1" toasts the desc, and "5" logs the user out
 * once. Status "2" renews the token and then calls onRequest for each waiting request.
 * AppConstants, SharedPrefs and the TokenManager singleton are shared static state, which tearDown
 * resets.
 */
package com.fenvino.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.data.LoginData;
import com.fenvino.android.data.source.http.service.TokenService;
import com.fenvino.android.entity.LoginRegistereNEITY;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.qiyin.SmsLogin;
import com.fenvino.android.ui.pullplan.PlanTipDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.fenvino.android.bus.RxBus;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;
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

/** How replies are dealt with by status, and the session they run on against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TokenManagerTest {

    /**
     * Records which callback method ran, in order, so a test can assert both that a path was taken
     * and that the other was not.
     */
    private final List<String> calls = new ArrayList<>();
    private final RequestCallback callback = new RequestCallback() {
        @Override
        public void onRequest() {
            calls.add("request");
        }

        @Override
        public void onSuccess() {
            calls.add("success");
        }
    };
    /**
     * Gives dealStatus a context to show dialogs and toasts from and to start activities from.
     */
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
        // Token and user id are static fields and would otherwise carry into the next test in the
        // same JVM.
        AppConstants.token = null;
        // The prefs outlive the test's application: a token kept there would be the next app's session.
        SharedPrefs.getInstance().put("token", "");
        AppConstants.userId = null;
    }

    /**
     * Gson parses into the raw MbaseResponse class, so an object under data gets Gson's default
     * map type.
     */
    private static MbaseResponse<Object> reply(String json) {
        return new Gson().fromJson(json, MbaseResponse.class);
    }

    /**
     * Polls up to 500 times at 10 ms, about five seconds, and drains the main looper each round so
     * results delivered on AndroidSchedulers.mainThread arrive. The final assertion fails the test
     * if the condition never held.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Subscribes the way the app's observers do and keeps the envelope handed on, or the error. */
    private static <T> Object[] call(io.reactivex.Observable<MbaseResponse<T>> request) throws InterruptedException {
        // A one-element array lets the anonymous observer, which can only capture effectively
        // final locals, hand its result back.
        Object[] result = new Object[1];
        request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<T, MRequest>() {
                    @Override
                    public void onNext(MbaseResponse<T> response) {
                        // The super calls keep MylObserver's own handling of the reply or error,
                        // so the test sees the same side effects the app would.
                        super.onNext(response);
                        result[0] = response;
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        result[0] = e;
                    }

                    @Override
                    public MRequest onType() {
                        // MylObserver asks each subclass for a request type; this test supplies a
                        // fixed one.
                        return new MRequest("test");
                    }
                });
        await(() -> result[0] != null);
        return result;
    }

    @Test
    public void successRunsTheCallbackAndItsPopupAndAMessageIsOnlyShown() {
        assertEquals("0", TokenManager.INSTANCE.dealStatus(reply("{\"status\":\"0\",\"data\":{},\"commands\":"
                + "[{\"commandType\":\"popup\",\"commandBody\":{\"popupIdent\":\"assistTaskEnd\"}}]}"), activity, callback));
        // The popup the backend commands with the reply is shown.
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup instanceof PlanTipDialog && popup.isShowing());
        assertEquals(activity.getString(R.string.core_plan_task_end),
                ((TextView) popup.findViewById(R.id.common_dialog_content)).getText().toString());
        // Status "1" is returned unchanged and calls neither callback method, so calls still holds
        // only the "success" from the status "0" reply.
        assertEquals("1", TokenManager.INSTANCE.dealStatus(reply("{\"status\":\"1\",\"desc\":\"已满员\"}"), activity, callback));
        assertEquals(List.of("success"), calls);
        assertEquals("已满员", ShadowToast.getTextOfLatestToast());
        // Without a context the reply is not dealt with.
        TokenManager.INSTANCE.dealStatus(reply("{\"status\":\"0\"}"), null, callback);
        assertEquals(1, calls.size());
    }

    @Test
    public void loggedInElsewhereLogsOutAndSaysSoOnce() {
        // Marks a logged-in session with a guest id stored, so the logout can be seen falling back
        // to that id.
        SharedPrefs.getInstance().put("IS_LOGIN", true);
        SharedPrefs.getInstance().put("YKUSERID", "guest-1");
        List<LoginData> posted = new ArrayList<>();
        // Collects LoginData events from the bus to count how many logout notices are posted.
        RxBus.getDefault().toObservable(LoginData.class).subscribe(posted::add);

        TokenManager.INSTANCE.dealStatus(reply("{\"status\":\"5\",\"desc\":\"您的账号已在其他设备登录\"}"), activity, callback);
        assertFalse(SharedPrefs.getInstance().getBoolean("IS_LOGIN"));
        assertEquals("guest-1", AppConstants.userId);
        assertEquals(1, posted.size());
        assertFalse(posted.get(0).getIslogin());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // A second status "5" posts no further LoginData event, and neither reply runs a callback
        // method.
        TokenManager.INSTANCE.dealStatus(reply("{\"status\":\"5\",\"desc\":\"x\"}"), activity, callback);
        assertEquals(1, posted.size());
        assertTrue(calls.isEmpty());
    }

    @Test
    public void codeThenLoginThenAnExpiredTokenIsRenewedAndTheRequestRepeated() throws Exception {
        // Real calls through Retrofit to the backend: ask for a code for a phone number, then log
        // in with the code the backend returns in data.
        TokenService service = RetrofitClient.getInstance().create(TokenService.class);
        Map<String, String> codeParams = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_public_account_code");
        codeParams.put("phoneNumber", "13800000000");
        MbaseResponse<?> code = (MbaseResponse<?>) call(service.fenvino_public_account_code(codeParams))[0];
        assertEquals("0", code.getStatus());

        Map<String, String> loginParams = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_public_account_login");
        loginParams.put("phoneNumber", "13800000000");
        loginParams.put("phoneCode", (String) code.getData());
        @SuppressWarnings("unchecked")
        MbaseResponse<LoginRegistereNEITY> login = (MbaseResponse<LoginRegistereNEITY>) call(service.fenvino_public_account_login(loginParams))[0];
        assertEquals("0", login.getStatus());
        String token = login.getData().getToken();
        assertNotNull(token);
        // The login token is made current so the renewal below has a token to send.
        AppConstants.token = token;

        // The backend says the token is to be renewed: the token op is called with it, the new one
        // is kept, and the request is made again.
        TokenManager.INSTANCE.dealStatus(reply("{\"status\":\"2\"}"), activity, callback);
        // Renewal runs off the main thread; await idles the looper until onRequest has been
        // recorded.
        await(() -> calls.contains("request"));
        assertEquals(List.of("request"), calls);
        assertNotEquals(token, AppConstants.token);
        assertEquals(AppConstants.token, SharedPrefs.getInstance().getString("token"));
        // Once renewal ends, the in-flight flag is cleared and no request is left waiting.
        assertFalse(TokenManager.INSTANCE.getRequestToken());
        assertTrue(TokenManager.INSTANCE.getTokenDeque().isEmpty());

        // An op the backend does not know ends in the observer's onError.
        Object[] unknown = call(RetrofitClient.getInstance().create(UnknownService.class).fenvino_no_such_op(new HashMap<>()));
        assertTrue(unknown[0] instanceof retrofit2.HttpException);
        // The HTTP error reaches onError without any toast being shown.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void everyRequestQueuedDuringOneRenewalIsRepeated() throws Exception {
        // Logs in with a second number so a session exists before the renewals.
        SmsLogin.logIn("13800000001");
        // Three status "2" replies back to back; each must end in onRequest, and the queue must be
        // empty afterwards.
        for (int i = 0; i < 3; i++) {
            TokenManager.INSTANCE.dealStatus(reply("{\"status\":\"2\"}"), activity, callback);
        }
        await(() -> calls.size() == 3);
        assertTrue(TokenManager.INSTANCE.getTokenDeque().isEmpty());
    }

    @Test
    public void aGuestAskingForAnAccountOpIsSentToTheLogin() throws Exception {
        // A guest starts the authorisation; instead of either callback running, the activity is
        // sent to MLoginActivity.
        new com.fenvino.android.emoji.WxAuthenticator().wxAuthed(activity, new com.fenvino.android.emoji.WxAuthenticator.WxAuthCallback() {
            @Override
            public void onSuccess(String openId) {
                calls.add("success");
            }

            @Override
            public void onError() {
                calls.add("error");
            }
        });
        // Polls until the shadow activity has recorded a started activity.
        await(() -> org.robolectric.Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("com.fenvino.android.ui.login.MLoginActivity",
                org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(calls.isEmpty());
    }

    /**
     * A Retrofit service for an op name the backend has no handler for, used to reach the
     * observer's error path.
     */
    interface UnknownService {
        @retrofit2.http.FormUrlEncoded
        @retrofit2.http.POST("fenvino_no_such_op")
        io.reactivex.Observable<MbaseResponse<Object>> fenvino_no_such_op(@retrofit2.http.FieldMap Map<String, String> params);
    }
}
