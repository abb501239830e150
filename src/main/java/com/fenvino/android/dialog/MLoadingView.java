package com.fenvino.android.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The spinner a detail screen expands under its content while the next page loads. */
public class MLoadingView extends ProgressBar {
    public MLoadingView(Context context) {
        super(context);
    }

    public MLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
