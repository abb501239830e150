package com.fenvino.android.ui.weight;

import android.content.Context;

/**
 * A transition tab title whose text size also moves between the normal and the selected size
 * (in sp) as its page is swiped.
 */
public class ScalePagerTitleView extends TransitionPagerTitleView {

    private float normalSize = 16;
    private float selectedSize = 16;

    public ScalePagerTitleView(Context context) {
        super(context);
    }

    public void setNormalSize(float normalSize) {
        this.normalSize = normalSize;
        setTextSize(normalSize);
    }

    public void setSelectedSize(float selectedSize) {
        this.selectedSize = selectedSize;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setTextSize(selectedSize);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setTextSize(normalSize);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        setTextSize(selectedSize + (normalSize - selectedSize) * leavePercent);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        setTextSize(normalSize + (selectedSize - normalSize) * enterPercent);
    }
}
