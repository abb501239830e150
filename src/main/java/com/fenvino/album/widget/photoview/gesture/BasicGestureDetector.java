/*
 * Turns a single-pointer stream of touch events into drag and fling callbacks on an
 * OnGestureListener. onTouchEvent keeps a reference position in lastX and lastY, and a
 * VelocityTracker that lives from ACTION_DOWN until ACTION_UP or ACTION_CANCEL. Moves count as a
 * drag only once they cover the touch slop, and an up after a drag becomes a fling if it is fast
 * enough. Subclasses choose which pointer to follow by overriding getEventX and getEventY.
 * setOnGestureListener must be called before the first drag, since onDrag and onFling are called
 * on the listener without a null check.
 */
package com.fenvino.album.widget.photoview.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

@SuppressWarnings("unused")
public class BasicGestureDetector implements GestureDetector {

    /**
     * Package-private so a subclass can reset the reference point when it switches pointers; until
     * the slop is crossed they stay at the down position.
     */
    float lastX;
    float lastY;


    protected OnGestureListener listener;
    private boolean dragging;
    /**
     * Both thresholds come from ViewConfiguration, scaled for the screen density: pixels for the
     * slop, pixels per second for the fling.
     */
    private final float touchSlop;
    private final float minFlingVelocity;
    private VelocityTracker velocityTracker;

    public BasicGestureDetector(final Context context) {
        final ViewConfiguration configuration = ViewConfiguration
                .get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
    }

    float getEventX(final MotionEvent event) {
        return event.getX();
    }

    float getEventY(final MotionEvent event) {
        return event.getY();
    }

    @Override
    public boolean isDragging() {
        return dragging;
    }

    @Override
    public boolean isScaling() {
        return false;
    }

    /**
     * 处理点击事件
     */
    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        // Uses the raw action, so pointer-down and pointer-up actions match no case and fall to
        // default.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                velocityTracker = VelocityTracker.obtain();
                if (null != velocityTracker) {
                    velocityTracker.addMovement(ev);
                }
                lastX = getEventX(ev);
                lastY = getEventY(ev);
                dragging = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final float x = getEventX(ev);
                final float y = getEventY(ev);
                final float dx = x - lastX;
                final float dy = y - lastY;
                // Example: with a slop of 8 px, a move of (3, 4) from the down point is 5 px and
                // not yet a drag; a later move of (6, 8) is 10 px, starts the drag and reports dx
                // 6, dy 8.
                if (!dragging) {
                    // Use Pythagoras to see if drag length is larger than
                    // touch slop
                    dragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                }
                // lastX and lastY advance only while dragging, so each onDrag gets the delta since
                // the previous reported move; samples before the slop is crossed are not added to
                // the tracker.
                if (dragging) {
                    listener.onDrag(dx, dy);
                    lastX = x;
                    lastY = y;
                    if (null != velocityTracker) {
                        velocityTracker.addMovement(ev);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }
            case MotionEvent.ACTION_UP:{
                // A tap that never crossed the slop does not fling, and a tracker already released
                // by a cancel is not read.
                if (dragging && velocityTracker != null) {
                    lastX = getEventX(ev);
                    lastY = getEventY(ev);

                    velocityTracker.addMovement(ev);
                    // 1000 gives velocities in pixels per second, the same unit as
                    // minFlingVelocity.
                    velocityTracker.computeCurrentVelocity(1000);

                    final float vX = velocityTracker.getXVelocity();
                    final float vY = velocityTracker.getYVelocity();

                    // The faster axis decides; the velocities are negated before they reach the
                    // listener.
                    if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                        listener.onFling(lastX, lastY, -vX, -vY);
                    }
                }
                // Released on every up, dragging or not, so the next ACTION_DOWN starts with a
                // fresh tracker.
                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }
            default:
                break;
        }
        return true;
    }

    @Override
    public void setOnGestureListener(final OnGestureListener listener) {
        this.listener = listener;
    }
}
