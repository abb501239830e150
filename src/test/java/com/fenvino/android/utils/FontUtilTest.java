/*
 * Loads a typeface from an assets path and checks that a second request for the same path returns
 * the identical object, so the font is read once and then reused.
 */
package com.fenvino.android.utils;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Typeface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FontUtilTest {

    @Test
    public void meTabTitleFontLoadsOnceFromTheAssets() {
        Context context = RuntimeEnvironment.getApplication();
        Typeface typeface = FontUtil.getTypeface(context, "font/youshebth.ttf");
        assertNotNull(typeface);
        assertSame(typeface, FontUtil.getTypeface(context, "font/youshebth.ttf"));
    }
}
