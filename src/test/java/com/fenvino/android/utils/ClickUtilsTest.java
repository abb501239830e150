/*
 * Checks the double-tap guard against Robolectric's controllable clock: a tap within 500 ms of the
 * last accepted tap is dropped, and dropped taps do not restart the window.
 */
package com.fenvino.android.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class ClickUtilsTest {

    @Test
    public void secondTapWithinHalfASecondIsDroppedAndDoesNotExtendTheWindow() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        assertFalse(ClickUtils.isFastDoubleClick());
        ShadowSystemClock.advanceBy(Duration.ofMillis(300));
        assertTrue(ClickUtils.isFastDoubleClick());
        // 300 + 199 = 499 ms after the accepted tap is still dropped, and one more millisecond
        // reaches 500 and is accepted. That only holds if the tap dropped at 300 ms did not move
        // the reference time.
        ShadowSystemClock.advanceBy(Duration.ofMillis(199));
        assertTrue(ClickUtils.isFastDoubleClick());
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        assertFalse(ClickUtils.isFastDoubleClick());
        SystemClock.sleep(500);
        assertFalse(ClickUtils.isFastDoubleClick());
    }
}
