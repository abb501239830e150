/*
 * Contract shared by the detectors: feed touch events, query drag or scale state, set the
 * listener.
 */
package com.fenvino.album.widget.photoview.gesture;

import android.view.MotionEvent;

public interface GestureDetector {

    boolean isDragging();

    boolean isScaling();

    boolean onTouchEvent(MotionEvent ev);

    void setOnGestureListener(OnGestureListener listener);
}
