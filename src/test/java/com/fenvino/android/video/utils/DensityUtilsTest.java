/*
 * Checks DensityUtils on a 360x640 dp screen at xxhdpi, where density is 3: the dp conversion and
 * its rounding, the screen height in pixels, and a status-bar spacer that grows its height and top
 * padding by the bar's height.
 */
package com.fenvino.android.video.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class DensityUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void convertsDpAtTheScreenDensity() {
        assertEquals(3f, DensityUtils.getDensity(context), 0f);
        assertEquals(300, DensityUtils.dp2px(context, 100f));
        // 2.5 dp times 3 is 7.5, which must come out as 8, so the conversion rounds rather than
        // truncates.
        assertEquals(8, DensityUtils.dp2px(context, 2.5f));
        // 640 dp times 3 gives 1920 px.
        assertEquals(1920, DensityUtils.getScreenHeight(context));
    }

    @Test
    public void statusBarSpacerGrowsByTheBarAndPadsItsContentBelowIt() {
        int bar = DensityUtils.getStatusBarHeight(context);
        View view = new View(context);
        view.setLayoutParams(new RelativeLayout.LayoutParams(100, 150));
        view.setPadding(0, 6, 0, 0);
        // Both the explicit layout height and the top padding grow by the bar: 150 + bar and 6 +
        // bar.
        DensityUtils.setHeightAndPadding(context, view);
        assertEquals(150 + bar, view.getLayoutParams().height);
        assertEquals(6 + bar, view.getPaddingTop());
        assertEquals(true, bar > 0);
    }
}
