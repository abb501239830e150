package com.fenvino.android.ui.weight;

import android.content.Context;
import android.util.AttributeSet;

import com.youth.banner.adapter.BannerAdapter;

/**
 * The app's banner: the youth banner library's view under the name the layouts use.
 */
public class Banner<T, BA extends BannerAdapter<T, ?>> extends com.youth.banner.Banner<T, BA> {

    public Banner(Context context) {
        super(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
