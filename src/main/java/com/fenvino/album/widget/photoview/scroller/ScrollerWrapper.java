/*
 * Adapts android.widget.Scroller to the BaseScroller calls, forwarding each one to a single
 * Scroller built from the context.
 */
package com.fenvino.album.widget.photoview.scroller;

import android.content.Context;
import android.widget.Scroller;

public class ScrollerWrapper extends BaseScroller {

    private final Scroller scroller;

    public ScrollerWrapper(final Context context) {
        scroller = new Scroller(context);
    }

    @Override
    public boolean computeScrollOffset() {
        return scroller.computeScrollOffset();
    }

    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
        // Scroller.fling takes no overscroll arguments, so overX and overY are dropped and the
        // fling stays within the min/max bounds.
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
    }

    @Override
    public void forceFinished(boolean finished) {
        scroller.forceFinished(finished);
    }

    @Override
    public int getCurrX() {
        return scroller.getCurrX();
    }

    @Override
    public int getCurrY() {
        return scroller.getCurrY();
    }

    @Override
    public boolean isFinished() {
        return scroller.isFinished();
    }
}
