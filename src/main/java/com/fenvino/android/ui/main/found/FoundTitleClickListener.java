package com.fenvino.android.ui.main.found;

import android.view.View;

/** Told when the title ("more") of a Discover or search section is clicked; the view says which. */
public interface FoundTitleClickListener {
    void onTitleClick(View view);
}
