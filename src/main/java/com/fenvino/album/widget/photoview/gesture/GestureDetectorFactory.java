/*
 * Chooses a detector class by the running SDK level and attaches the listener before returning it.
 */
package com.fenvino.album.widget.photoview.gesture;

import android.content.Context;
import android.os.Build;

public final class GestureDetectorFactory {

    public
    static GestureDetector newInstance(final Context context, final OnGestureListener onGestureListener) {
        final int sdkVersion = Build.VERSION.SDK_INT;
        GestureDetector detector;
        // Example: SDK_INT 7 is at least ECLAIR (5) but below FROYO (8), so a
        // MultiPointerGestureDetector is built; level 8 and above gets ModernGestureDetector.
        if(sdkVersion < Build.VERSION_CODES.ECLAIR){
            detector = new BasicGestureDetector(context);
        } else if (sdkVersion < Build.VERSION_CODES.FROYO) {
            detector = new MultiPointerGestureDetector(context);
        } else {
            detector = new ModernGestureDetector(context);
        }
        detector.setOnGestureListener(onGestureListener);
        return detector;
    }
}
