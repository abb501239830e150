package com.fenvino.android.ui.weight;

import android.view.View;

/**
 * Hears a tap on a banner page: the page's view, its item and its position.
 */
public interface BannerOnItemClickListener<T> {
    void onBannerItemClicker(View view, T data, int position);
}
