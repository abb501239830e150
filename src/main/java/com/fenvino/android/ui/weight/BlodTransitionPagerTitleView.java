package com.fenvino.android.ui.weight;

import android.content.Context;
import android.graphics.Typeface;

/**
 * A transition tab title that is bold while its page is selected.
 */
public class BlodTransitionPagerTitleView extends TransitionPagerTitleView {

    public BlodTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setTypeface(Typeface.DEFAULT);
    }
}
