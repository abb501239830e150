package com.fenvino.android.video;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.fenvino.android.qiyin.R;
import com.fenvino.android.video.videoweight.CircularProgressView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Recording: the first tap starts a clip and the counter; a pause before five seconds is refused. */
@RunWith(RobolectricTestRunner.class)
public class RecordedActivityTest {

    @Test
    public void aClipStartsAndCannotBePausedBeforeFiveSeconds() throws Exception {
        RecordedActivity activity = Robolectric.buildActivity(RecordedActivity.class).setup().get();
        CircularProgressView capture = activity.findViewById(R.id.mCapture);
        capture.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.time).getVisibility());
        Thread.sleep(1200);
        ShadowLooper.idleMainLooper();
        assertEquals("1/60s", activity.getTime().getText().toString());

        capture.performClick();
        assertEquals("拍摄五秒后可完成", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.complete).getVisibility());
        activity.setRecordFlag(false);
    }
}
