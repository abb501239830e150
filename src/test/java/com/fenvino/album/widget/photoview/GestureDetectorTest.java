/*
 * Feeds hand-built MotionEvents to a detector from GestureDetectorFactory and records every onDrag
 * delta and onFling velocity in lists. The tests then check when dragging starts relative to the
 * system touch slop, what distance each drag reports, and which finger speed ends in a fling.
 * Scale callbacks are ignored.
 */
package com.fenvino.album.widget.photoview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.fenvino.album.widget.photoview.gesture.GestureDetector;
import com.fenvino.album.widget.photoview.gesture.GestureDetectorFactory;
import com.fenvino.album.widget.photoview.gesture.OnGestureListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GestureDetectorTest {

    private final List<float[]> drags = new ArrayList<>();
    private final List<float[]> flings = new ArrayList<>();
    private GestureDetector detector;
    private int slop;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        // The slop comes from ViewConfiguration, so the thresholds below follow the scaled value
        // for the environment rather than a fixed pixel count.
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
        detector = GestureDetectorFactory.newInstance(context, new OnGestureListener() {
            @Override public void onDrag(float dx, float dy) { drags.add(new float[]{dx, dy}); }
            @Override public void onFling(float x, float y, float vx, float vy) { flings.add(new float[]{vx, vy}); }
            @Override public void onScale(float f, float x, float y) { }
        });
    }

    private void send(long time, int action, float x, float y) {
        // Down time and meta state are 0 for every event; only the event time, action and position
        // change between calls.
        MotionEvent e = MotionEvent.obtain(0, time, action, x, y, 0);
        detector.onTouchEvent(e);
        // The event is recycled right after dispatch, so the detector must not keep a reference to
        // it.
        e.recycle();
    }

    @Test
    public void dragStartsPastTheSlopAndCarriesTheWholeDistance() {
        send(0, MotionEvent.ACTION_DOWN, 100, 100);
        // Half the slop away from the down point is not yet a drag.
        send(10, MotionEvent.ACTION_MOVE, 100 + slop / 2f, 100);
        assertEquals(0, drags.size());
        // One pixel past the slop starts dragging, and the first drag reports slop + 1: the whole
        // distance from the down point, not just the part beyond the slop.
        send(20, MotionEvent.ACTION_MOVE, 100 + slop + 1, 100);
        assertTrue(detector.isDragging());
        assertEquals(1, drags.size());
        assertEquals(slop + 1, drags.get(0)[0], 0.01f);
        // Later moves report the change since the previous event: from (slop+1, 0) to (slop+6, 3)
        // gives dx 5 and dy 3.
        send(30, MotionEvent.ACTION_MOVE, 100 + slop + 6, 103);
        assertEquals(5, drags.get(1)[0], 0.01f);
        assertEquals(3, drags.get(1)[1], 0.01f);
    }

    @Test
    public void fastDragEndsInAFlingAgainstTheFingerSlowDragDoesNot() {
        send(0, MotionEvent.ACTION_DOWN, 0, 0);
        // Five moves of 100 px every 10 ms is about 10 px per ms, or 10,000 px per second along x.
        for (int i = 1; i <= 5; i++) {
            send(i * 10, MotionEvent.ACTION_MOVE, i * 100, 0);
        }
        send(60, MotionEvent.ACTION_UP, 500, 0);
        assertEquals(1, flings.size());
        // The fling velocity is negative even though the finger moved toward positive x.
        assertTrue(flings.get(0)[0] < 0);

        send(1000, MotionEvent.ACTION_DOWN, 0, 0);
        // A move just past the slop, made 500 ms after down and released about 59 s later, is far
        // too slow for a fling, so the count stays at one.
        send(1500, MotionEvent.ACTION_MOVE, slop + 1, 0);
        send(60000, MotionEvent.ACTION_UP, slop + 1, 0);
        assertEquals(1, flings.size());
    }
}
