package com.fenvino.android.ui.main.found;

import android.view.View;

/** Handed the views a first-use guide points at: a section's title view and the row to show. */
public interface FoundGuideListener {
    void guideView(View view, View moreView);
}
