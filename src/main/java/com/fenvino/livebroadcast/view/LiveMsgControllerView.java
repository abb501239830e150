package com.fenvino.livebroadcast.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The area of a live room's row that holds its chat messages; the row only looks it up. */
public class LiveMsgControllerView extends FrameLayout {

    public LiveMsgControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
