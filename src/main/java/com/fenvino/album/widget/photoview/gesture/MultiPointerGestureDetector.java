/*
 * Extends the single-pointer detector so it follows one chosen pointer through multi-touch events.
 * Before delegating, onTouchEvent updates the active pointer id on down, up, cancel and
 * pointer-up, then turns that id into activePointerIndex. The overridden getEventX and getEventY
 * read that index while the base class handles the same event.
 */
package com.fenvino.album.widget.photoview.gesture;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;

import com.fenvino.album.widget.photoview.PointerUtil;

@TargetApi(Build.VERSION_CODES.ECLAIR)
public class MultiPointerGestureDetector extends BasicGestureDetector {

    /**
     * -1 equals MotionEvent.INVALID_POINTER_ID and means no pointer is active.
     */
    private int activePointerId = -1;
    private int activePointerIndex = 0;

    public MultiPointerGestureDetector(final Context context) {
        super(context);
    }

    @Override
    float getEventX(final MotionEvent event) {
        try {
            // If the index is not valid for this event, the primary pointer's coordinate is used
            // instead.
            return event.getX(activePointerIndex);
        } catch (final Exception e) {
            return event.getX();
        }
    }

    @Override
    float getEventY(final MotionEvent event) {
        try {
            return event.getY(activePointerIndex);
        } catch (final Exception e) {
            return event.getY();
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        // The mask strips the pointer index bits, so pointer-up matches whichever pointer lifted.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                activePointerId = ev.getPointerId(0);
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
            case MotionEvent.ACTION_POINTER_UP: {
                final int pointerIndex = PointerUtil.getPointerIndex(ev
                        .getAction());
                final int pointerId = ev.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = ev.getPointerId(newPointerIndex);
                    lastX = ev.getX(newPointerIndex);
                    lastY = ev.getY(newPointerIndex);
                }
                break;
            }
        }

        // Must run before super.onTouchEvent, which reads coordinates through activePointerIndex;
        // with no active pointer, pointer id 0 is looked up instead.
        activePointerIndex = ev
                .findPointerIndex(activePointerId != MotionEvent.INVALID_POINTER_ID ? activePointerId
                        : 0);
        try {
            return super.onTouchEvent(ev);
        } catch (final IllegalArgumentException e) {
            // An invalid pointer index is ignored and the event still counts as handled
            return true;
        }
    }
}
