/*
 * Calls AppletRecorder.addRecord three times against a BackendServer that is started before and
 * stopped after each test, then reads the appletRecord table to see which ids were stored. The
 * recorder's writes are asynchronous, so the test alternates short sleeps with idling the
 * Robolectric main looper to let replies be delivered before the assertions run.
 */
package com.fenvino.android.emoji;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import qiyin.backend.BackendServer;

/** Opening an applet records its id on the backend; a blank id sends nothing. */
@RunWith(RobolectricTestRunner.class)
public class AppletRecorderTest {

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void eachOpenedAppletIsRecordedAndABlankIdIsNot() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppletRecorder recorder = new AppletRecorder();
        recorder.addRecord(activity, "11", null);
        recorder.addRecord(activity, " ", null);
        recorder.addRecord(activity, "12", null);
        // Waits at most 100 rounds of 20 ms, about two seconds, for two rows to land, and stops
        // early once both are stored.
        for (int i = 0; i < 100 && BackendServer.store().table("appletRecord").size() < 2; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // The extra pause gives a third record, had one been sent for the blank id, time to
        // arrive, so the exact count of 2 below would catch it.
        Thread.sleep(100);
        List<Object> ids = new ArrayList<>();
        for (Map<String, Object> record : BackendServer.store().table("appletRecord").values()) ids.add(record.get("appletId"));
        assertEquals(2, ids.size());
        assertEquals(true, ids.contains("11") && ids.contains("12"));
    }
}
