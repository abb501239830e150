package com.fenvino.android.detailscroll.scrollable;

import android.view.View;

/**
 * Hands HeaderViewPager the list that scrolls below its header.
 */
public interface ScrollableContainer {
    View getScrollableView();
}
