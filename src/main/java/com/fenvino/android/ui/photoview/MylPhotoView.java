/*
 * An image view that passes touches to a gesture detector and keeps its own zoom matrix. onScale
 * clamps the total scale and grows zoom about the fingers, onDrag moves it, and applyZoom lays
 * zoom over a freshly built fit-to-view base each time. The scale field and the zoom matrix change
 * together, and setScaleable(false) resets both.
 */
package com.fenvino.android.ui.photoview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.fenvino.album.widget.photoview.gesture.GestureDetector;
import com.fenvino.album.widget.photoview.gesture.GestureDetectorFactory;
import com.fenvino.album.widget.photoview.gesture.OnGestureListener;

/**
 * A picture the user can pinch to zoom (1x to 3x) and drag while zoomed; setScaleable(false)
 * makes it a plain picture that only takes taps.
 */
public class MylPhotoView extends AppCompatImageView implements OnGestureListener {

    private static final float MAX_SCALE = 3f;

    /**
     * It is created in the constructor with this view as the listener, so onScale, onDrag and
     * onFling are the detector's callbacks.
     */
    private final GestureDetector detector;
    /**
     * This holds only the user's zoom and pan; the fit-to-view part is rebuilt in applyZoom on
     * every change.
     */
    private final Matrix zoom = new Matrix();
    /**
     * This is the total zoom, which onScale keeps between 1 and MAX_SCALE.
     */
    private float scale = 1f;
    private boolean scaleable = true;

    public MylPhotoView(Context context) {
        this(context, null);
    }

    public MylPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = GestureDetectorFactory.newInstance(context, this);
    }

    public void setScaleable(boolean scaleable) {
        this.scaleable = scaleable;
        // Turning zoom off resets scale and zoom and goes back to FIT_CENTER, so a zoomed picture
        // shows whole again. Turning it on changes nothing until the next gesture.
        if (!scaleable) {
            scale = 1f;
            zoom.reset();
            setImageMatrix(zoom);
            setScaleType(ScaleType.FIT_CENTER);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scaleable) {
            detector.onTouchEvent(event);
            // The view keeps the event only while a scale or a drag is running. Other touches go
            // on to the ImageView's own handling, so taps still register.
            if (detector.isScaling() || detector.isDragging()) {
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    private void applyZoom() {
        setScaleType(ScaleType.MATRIX);
        Matrix base = new Matrix();
        // With no drawable, or with no intrinsic width, base stays the identity and zoom alone is
        // applied.
        if (getDrawable() != null && getDrawable().getIntrinsicWidth() > 0) {
            RectF src = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
            RectF dst = new RectF(0, 0, getWidth(), getHeight());
            // CENTER fits the picture inside the view, keeps its aspect ratio and centres it. For
            // example, a 1000×500 picture in a 500×500 view is scaled by 0.5 and shifted down 125
            // pixels.
            base.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        // postConcat applies zoom after the base, so zoom's focus points and drag offsets are in
        // view coordinates.
        base.postConcat(zoom);
        setImageMatrix(base);
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        // The code clamps the target and then derives the step from it. For example, a scale of
        // 2.5 with a factor of 1.5 asks for 3.75, which is clamped to 3, so the step applied to
        // zoom is 3 / 2.5 = 1.2.
        float target = Math.max(1f, Math.min(MAX_SCALE, scale * scaleFactor));
        float factor = target / scale;
        scale = target;
        zoom.postScale(factor, factor, focusX, focusY);
        // Back at 1x the matrix is reset, so any pan left from dragging is dropped and the picture
        // sits centred again.
        if (scale == 1f) {
            zoom.reset();
        }
        applyZoom();
    }

    @Override
    public void onDrag(float dx, float dy) {
        // Drags move the picture only while it is zoomed; at 1x the picture stays put.
        if (scale > 1f) {
            zoom.postTranslate(dx, dy);
            applyZoom();
        }
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
    }
}
