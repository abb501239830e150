/*
 * OverScroller wrapper for API 14 and up whose computeScrollOffset calls the inherited
 * OverScroller directly.
 */
package com.fenvino.album.widget.photoview.scroller;

import android.annotation.TargetApi;
import android.content.Context;

@TargetApi(14)
public class OverScrollerApi14 extends OverScrollerWrapper{

    public OverScrollerApi14(final Context context) {
        super(context);
    }

    @Override
    @TargetApi(14)
    public boolean computeScrollOffset() {
        return scroller.computeScrollOffset();
    }
}
