/*
 * Callbacks a detector calls with drag deltas, fling start and velocity, and scale factor with
 * focus.
 */
package com.fenvino.album.widget.photoview.gesture;

public interface OnGestureListener {

    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX,
                 float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);
}
