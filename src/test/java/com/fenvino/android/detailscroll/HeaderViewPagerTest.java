/*
 * Builds a HeaderViewPager with a 300 px header and a list view and measures it at 400 by 800. It
 * then drags the pager vertically with synthetic touch events to check how far it can scroll and
 * how the list is sized.
 */
package com.fenvino.android.detailscroll;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HeaderViewPagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Each drag is a down, a single move and an up at x 50; moving to a smaller y scrolls the
     * content up by the difference.
     */
    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 50, toY, 0));
    }

    @Test
    public void dragScrollsTheHeaderAwayButTheTopOffsetAndSizesTheList() {
        HeaderViewPager pager = new HeaderViewPager(context);
        pager.addView(new View(context), new LinearLayout.LayoutParams(400, 300));
        View list = new View(context);
        pager.addView(list, new LinearLayout.LayoutParams(400, 100));
        // The list is reported as the current scrollable container.
        pager.setCurrentScrollableContainer(() -> list);
        pager.setTopOffset(50);
        pager.setBottomOffset(700);
        pager.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 400, 800);
        // The list is measured at 700 px even though its layout params ask for 100.
        assertEquals(700, list.getMeasuredHeight());

        drag(pager, 600, 500);
        // Dragging up by 100 px scrolls by 100.
        assertEquals(100, pager.getScrollY());
        drag(pager, 600, 100);
        // A further 500 px is clamped: the header height 300 minus the top offset 50 gives a
        // maximum scroll of 250.
        assertEquals(250, pager.getScrollY());
        drag(pager, 100, 300);
        // Dragging down by 200 px from 250 leaves 50.
        assertEquals(50, pager.getScrollY());

        pager.setCanScroll(false);
        // Turning scrolling off resets the scroll to 0, and later drags no longer move it.
        assertEquals(0, pager.getScrollY());
        drag(pager, 600, 500);
        assertEquals(0, pager.getScrollY());
    }
}
