/*
 * Adds no behaviour of its own: both constructors pass straight to AppCompatImageView, the second
 * so it can be inflated from layout XML.
 */
package com.fenvino.android.video.videoweight;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** The recorder's focus mark, over the camera preview. */
public class FocusImageView extends AppCompatImageView {

    public FocusImageView(Context context) {
        super(context);
    }

    public FocusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
