package com.fenvino.android.ui.weight;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.header.ClassicsHeader;

/**
 * The pull-to-refresh header of the app's lists: the classic arrow, text and last-update line.
 */
public class MylClassicsHeader extends ClassicsHeader {

    public MylClassicsHeader(Context context) {
        super(context);
    }

    public MylClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
