/*
 * Adds pinch scaling on top of the multi-pointer detector. Every touch event goes to the platform
 * ScaleGestureDetector first and then to the parent, and the parent's listener also receives each
 * scale step.
 */
package com.fenvino.album.widget.photoview.gesture;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Multi-pointer detector that also reports pinch scaling through the platform's ScaleGestureDetector.
 */
@TargetApi(Build.VERSION_CODES.FROYO)
public class ModernGestureDetector extends MultiPointerGestureDetector {

    private final ScaleGestureDetector scaleDetector;

    public ModernGestureDetector(final Context context) {
        super(context);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Returning true consumes the factor, so the next factor is measured from this
                // event rather than from the start of the gesture.
                listener.onScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    @Override
    public boolean isScaling() {
        return scaleDetector.isInProgress();
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        scaleDetector.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }
}
