package com.fenvino.android.videov;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

/**
 * The cover pickers lay out a frame a second of the video: selectFMAct returns the tapped frame's
 * time, SelectFMActivity the time the strip was scrolled to.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectCoverTest {

    private static DataSource threeSecondClip(String path) {
        DataSource source = DataSource.toDataSource(path);
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        for (long second = 0; second < 3; second++) {
            ShadowMediaMetadataRetriever.addScaledFrame(source, second * 1_000_000, 160, 120, Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888));
        }
        return source;
    }

    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void theTappedFramesTimeIsReturned() throws Exception {
        String path = "/sdcard/AAABBB/clip.mp4";
        threeSecondClip(path);
        selectFMAct picker = Robolectric.buildActivity(selectFMAct.class, new Intent().putExtra("PATH", path)).setup().get();
        RecyclerView strip = picker.findViewById(R.id.cyc);
        long deadline = System.currentTimeMillis() + 10_000;
        while (strip.getAdapter().getItemCount() < 3 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(3, strip.getAdapter().getItemCount());

        strip.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 1080, 200);
        strip.findViewHolderForAdapterPosition(2).itemView.performClick();
        picker.findViewById(R.id.next).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(2_000_000L, shadowOf(picker).getResultIntent().getLongExtra("sel", -1));
    }

    @Test
    public void theTimeScrolledToIsReturned() throws Exception {
        String path = "/sdcard/AAABBB/scroll.mp4";
        DataSource source = threeSecondClip(path);
        SelectFMActivity picker = Robolectric.buildActivity(SelectFMActivity.class, new Intent().putExtra("PATH", path)).setup().visible().get();
        RecyclerView strip = picker.findViewById(R.id.cyc);
        // three blank places before and after the three frames
        await(() -> strip.getAdapter().getItemCount() == 9 && strip.getChildCount() > 0);
        int width = strip.getChildAt(0).getWidth();
        // The strip turns the scrolled distance into a time as the picker does: two places, two seconds.
        long time = (long) ((2 * width) / (width * 3000f) * 3000f * 1_000_000L);
        ShadowMediaMetadataRetriever.addScaledFrame(source, time, 106, 80, Bitmap.createBitmap(106, 80, Bitmap.Config.ARGB_8888));

        strip.scrollBy(2 * width, 0);
        await(() -> picker.getSelectTime() != null && picker.getSelectTime() > 0);
        picker.findViewById(R.id.next).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(time, shadowOf(picker).getResultIntent().getLongExtra("sel", -1));
    }
}
