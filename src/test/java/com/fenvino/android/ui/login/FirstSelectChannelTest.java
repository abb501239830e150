/*
 * Checks the zxqx channel-selection screen shown after a first login. It seeds two channels on
 * BackendServer, opens the screen and waits for them to appear in order. It then checks that the
 * enter button starts the tab activity and finishes the screen.
 */
package com.fenvino.android.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvino.android.qiyin.R;
import com.fenvino.android.qiyin.SmsLogin;

import java.util.HashMap;
import java.util.Map;

import me.fenvino.android.utils.config.AppConstants;
import qiyin.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The first login's channel step (zxqx build) lists the user's channels and enters the tab shell. */
@RunWith(RobolectricTestRunner.class)
public class FirstSelectChannelTest {

    @Before
    public void setUp() throws Exception {
        // Set before the server starts and before login, so anything reading the flavour sees
        // zxqx. tearDown clears it so other tests get the default.
        System.setProperty("qiyin.flavour", "zxqx");
        BackendServer.start();
        SmsLogin.logIn("13800000101");
    }

    @After
    public void tearDown() {
        BackendServer.stop();
        AppConstants.token = null;
        System.clearProperty("qiyin.flavour");
    }

    /**
     * Builds a channel row with only the id and name fields that the screen displays.
     */
    private static Map<String, Object> channel(String id, String name) {
        Map<String, Object> channel = new HashMap<>();
        channel.put("channelId", id);
        channel.put("channelName", name);
        return channel;
    }

    @Test
    public void theChannelsShowAndEnterOpensTheTabs() throws Exception {
        BackendServer.store().table("channel").put("c1", channel("c1", "推荐"));
        BackendServer.store().table("channel").put("c2", channel("c2", "校园"));
        FirstSelectChannelActivity screen = Robolectric.buildActivity(FirstSelectChannelActivity.class).setup().get();
        LinearLayout channels = screen.findViewById(R.id.channel_list);
        // Polls for up to 250 × 20 ms, about 5 s, and stops as soon as both channels are shown.
        for (int i = 0; i < 250 && channels.getChildCount() < 2; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(2, channels.getChildCount());
        // The rows appear in the order the channels were inserted, c1 then c2.
        assertEquals("推荐", ((TextView) channels.getChildAt(0)).getText().toString());
        assertEquals("校园", ((TextView) channels.getChildAt(1)).getText().toString());

        screen.findViewById(R.id.enter).performClick();
        assertEquals("com.fenvino.android.ui.tab_bar.activity.TabBarActivity",
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
