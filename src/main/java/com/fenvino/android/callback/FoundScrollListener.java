package com.fenvino.android.callback;

import androidx.core.widget.NestedScrollView;

/** Told how far a discover page has scrolled, so its host can move its own top views along. */
public interface FoundScrollListener {
    void onFoundScrollChange(NestedScrollView foundNestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
}
