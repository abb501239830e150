/*
 * Starts BackendServer and logs in by SMS before each test. It then calls
 * AccountInfoLoader.getMeData twice for the same unknown user id, adding that user to the server's
 * store between the calls. While waiting, it pumps the main looper so that posted results get
 * delivered.
 */
package com.fenvino.android.account;

import static org.junit.Assert.assertEquals;

import com.fenvino.android.qiyin.SmsLogin;
import com.fenvino.app.im.data.entity.ImAccount;

import java.util.HashMap;
import java.util.Map;

import me.fenvino.android.utils.config.AppConstants;
import qiyin.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Account lookups by user id against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountInfoLoaderTest {

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        AppConstants.userId = SmsLogin.logIn("13800000095").getUserId();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
        // Clearing the static token and user id leaves the next test logged out.
        AppConstants.token = null;
        AppConstants.userId = null;
    }

    @Test
    public void aLookupThatFoundNoSuchUserIsSentAgainLater() throws Exception {
        String id = "100000000777";
        // The first lookup has no callback; it is only allowed to run against a store that has no
        // such user.
        new AccountInfoLoader().getMeData(id, null);
        // A hundred rounds of a 20 ms sleep plus a main-looper idle, about two seconds, give the
        // first lookup time to finish.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        Map<String, Object> user = new HashMap<>();
        user.put("userId", id);
        user.put("accountNickName", "Ann");
        // The user row is added only now, after the first lookup has missed it.
        BackendServer.store().table("user").put(id, user);

        ImAccount[] found = {null};
        new AccountInfoLoader().getMeData(id, account -> found[0] = account);
        // Polls up to 250 times, about five seconds, and stops as soon as the callback fills
        // found.
        for (int i = 0; i < 250 && found[0] == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // A nickname from the store shows the second lookup asked the server again instead of
        // reusing the earlier miss.
        assertEquals("Ann", found[0].nikeName);
    }
}
