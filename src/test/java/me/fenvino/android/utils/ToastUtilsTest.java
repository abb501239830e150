/*
 * Checks that showToastText, called off the main thread, still shows its text once the main looper
 * has run.
 */
package me.fenvino.android.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastUtilsTest {

    @Test
    public void aToastAskedForOnAWorkerThreadShows() throws Exception {
        Thread worker = new Thread(() -> ToastUtils.showToastText("视频合并失败"));
        worker.start();
        worker.join();
        // Lets queued main-looper work run before the latest toast text is read.
        ShadowLooper.idleMainLooper();
        assertEquals("视频合并失败", ShadowToast.getTextOfLatestToast());
    }
}
