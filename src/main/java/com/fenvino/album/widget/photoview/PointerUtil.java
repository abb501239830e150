/*
 * Extracts, by mask then shift, the pointer index packed into a multi-touch MotionEvent action.
 */
package com.fenvino.album.widget.photoview;

import android.view.MotionEvent;

public final class PointerUtil {

    private PointerUtil() {
    }

    public static int getPointerIndex(int action) {
        return (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }
}
