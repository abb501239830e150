/*
 * Checks ImageLoader's height ratios, its rounded shape builder and its placeholder handling under
 * xxhdpi, where one dp is three pixels.
 */
package com.fenvino.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

import com.fenvino.android.qiyin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class ImageLoaderTest {

    @Test
    public void detailHeightFollowsThePictureUpToFourThirdsOfTheWidth() {
        // Ratios are height over width: 1080/1920 is 0.5625 and 1000/800 is 1.25. A tall 1920/1080
        // picture would be about 1.78, so it is capped at 4/3, and the minimum ratio is 9/16.
        assertEquals(0.5625f, ImageLoader.getDetailDisplayRightHeight(1920, 1080), 1e-6f);
        assertEquals(1.25f, ImageLoader.getDetailImageDisplayRightHeight(800, 1000), 1e-6f);
        assertEquals(4f / 3f, ImageLoader.getDetailDisplayRightHeight(1080, 1920), 1e-6f);
        assertEquals(9f / 16f, ImageLoader.getDisplayMinHeight(), 1e-6f);
    }

    @Test
    public void buttonShapeTakesTheColourAndTheRadiusInDp() {
        GradientDrawable shape = ImageLoader.createGradientDrawable(RuntimeEnvironment.getApplication(), Color.RED, 18);
        assertEquals(ColorStateList.valueOf(Color.RED), shape.getColor());
        // 18 dp times the xxhdpi factor of 3 gives the 54 px corner radius.
        assertEquals(54f, shape.getCornerRadius(), 0f);
    }

    @Test
    public void theGivenPlaceholderShowsWhileThePictureLoads() {
        ImageView withPlaceholder = new ImageView(RuntimeEnvironment.getApplication());
        // No picture exists at this path, so any drawable the view holds is the placeholder;
        // loadCoverClip is given none and leaves the view empty.
        ImageLoader.loadCircle(RuntimeEnvironment.getApplication(), "/no/such/picture.png", R.drawable.head, withPlaceholder);
        assertNotNull(withPlaceholder.getDrawable());
        ImageView without = new ImageView(RuntimeEnvironment.getApplication());
        ImageLoader.loadCoverClip(RuntimeEnvironment.getApplication(), "/no/such/picture.png", without);
        assertNull(without.getDrawable());
    }
}
