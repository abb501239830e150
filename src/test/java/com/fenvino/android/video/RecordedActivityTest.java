/*
 * Drives RecordedActivity through its capture button: the first tap starts a clip and its timer,
 * and later taps pause or resume, with pausing refused until five seconds have been recorded. The
 * merge test shortens that wait by writing the activity's millisecond counter directly. It gives
 * each recorded clip a video track through ShadowMediaExtractor, so the merge has samples to read.
 * Tests that start recording end it with setRecordFlag(false), so the recording work stops when
 * the test does.
 */
package com.fenvino.android.video;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.media.MediaFormat;
import android.os.Environment;
import android.view.View;

import com.fenvino.android.qiyin.R;
import com.fenvino.android.video.videoweight.CircularProgressView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import org.robolectric.shadows.ShadowToast;

/**
 * Recording: the first tap starts a clip and the counter; a pause before five seconds is refused.
 * Two clips (pause, resume) are merged into one file, which the preview plays.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordedActivityTest {

    /**
     * The counter shows whole elapsed seconds: after 1200 ms it reads 1, as in "1/60s".
     */
    @Test
    public void aClipStartsAndCannotBePausedBeforeFiveSeconds() throws Exception {
        RecordedActivity activity = Robolectric.buildActivity(RecordedActivity.class).setup().get();
        CircularProgressView capture = activity.findViewById(R.id.mCapture);
        capture.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.time).getVisibility());
        Thread.sleep(1200);
        ShadowLooper.idleMainLooper();
        assertEquals("1/60s", activity.getTime().getText().toString());

        // A second tap at about one second is refused with a toast, and the complete button stays
        // invisible.
        capture.performClick();
        assertEquals("拍摄五秒后可完成", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.complete).getVisibility());
        activity.setRecordFlag(false);
    }

    @Test
    public void deleteBeforeAnyClipDoesNothing() {
        // With no clip recorded, delete leaves the timer GONE rather than showing it.
        RecordedActivity activity = Robolectric.buildActivity(RecordedActivity.class).setup().get();
        activity.findViewById(R.id.del_last).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.time).getVisibility());
    }

    /**
     * Same polling helper as in the publish tests: up to 10 s in 20 ms steps, draining the main
     * looper each time.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void twoClipsAreMergedAndTheMergedFileIsPreviewed() throws Exception {
        RecordedActivity activity = Robolectric.buildActivity(RecordedActivity.class).setup().get();
        View capture = activity.findViewById(R.id.mCapture);
        View complete = activity.findViewById(R.id.complete);
        capture.performClick();
        // The timer counts in milliseconds; a value above 0 shows that recording has started.
        await(() -> activity.getTimeCount() > 0);
        // Skip ahead to just before five seconds: the next ticks show the complete button.
        await(() -> {
            // On every poll the count is raised to 4800, 200 ms below five seconds, so the next
            // ticks cross 5000 without waiting in real time.
            if (activity.getTimeCount() < 4800) activity.setTimeCount(4800);
            return complete.getVisibility() == View.VISIBLE;
        });
        capture.performClick();
        assertTrue(activity.getPausing());
        Thread.sleep(5);
        // Resuming after the pause starts a second clip file, which is why two files are expected
        // below.
        capture.performClick();
        assertTrue(!activity.getPausing());

        // Each clip is written under "AAABBB" in external storage.
        File[] clips = new File(Environment.getExternalStorageDirectory(), "AAABBB").listFiles();
        assertEquals(2, clips.length);
        for (File clip : clips) {
            // Each clip path gets an AVC track, without which the merge's extractor would find no
            // samples to copy.
            ShadowMediaExtractor.addTrack(DataSource.toDataSource(clip.getPath()),
                    MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 320, 240), ("frames of " + clip.getName()).getBytes());
        }
        complete.performClick();
        // The merge runs off the main thread, so the test waits until the preview activity has
        // been started.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        activity.setRecordFlag(false);

        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecordePreviewActivity.class.getName(), preview.getComponent().getClassName());
        File merged = new File(preview.getStringExtra("PATH"));
        // The merged output carries a fixed name prefix and must hold data.
        assertTrue(merged.getName().startsWith("合并_"));
        assertTrue(merged.length() > 0);
    }
}
