package com.fenvino.android.qiyin;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's GIF decoding, named in robolectric.properties for every test and the start: the GIF
 * library's native decoder does not load on the host, so its handle stands for a one-pixel,
 * one-frame GIF, and GIF views take every resource as such a GIF, as they would a real one.
 */
public final class HostGif {
    private HostGif() {
    }

    @Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
    public static class ShadowGifInfoHandle {
        private int loops;

        @Implementation
        protected static void __staticInitializer__() {
        }

        @Implementation
        protected void __constructor__(byte[] bytes) {
        }

        @Implementation
        protected int getWidth() {
            return 1;
        }

        @Implementation
        protected int getHeight() {
            return 1;
        }

        @Implementation
        protected int getNumberOfFrames() {
            return 1;
        }

        @Implementation
        protected boolean isRecycled() {
            return false;
        }

        @Implementation
        protected long renderFrame(android.graphics.Bitmap frame) {
            return -1;
        }

        @Implementation
        protected boolean reset() {
            return false;
        }

        @Implementation
        protected void recycle() {
        }

        @Implementation
        protected int getLoopCount() {
            return loops;
        }

        @Implementation
        protected void setLoopCount(int count) {
            loops = count;
        }
    }

    @Implements(className = "pl.droidsonroids.gif.GifViewUtils", isInAndroidSdk = false)
    public static class ShadowGifViewUtils {
        @Implementation
        protected static boolean setResource(android.widget.ImageView view, boolean isSrc, int resId) throws java.io.IOException {
            view.setImageDrawable(new pl.droidsonroids.gif.GifDrawable(new byte[0]));
            return true;
        }
    }
}
