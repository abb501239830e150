package com.fenvino.android.ui.base.activitys;

/** A title-bar screen (BaseTitleActivity) that also goes back on a swipe from the left edge. */
public abstract class BaseSwipbackTitleActivity extends BaseTitleActivity {

    @Override
    protected boolean isSwipeBackEnable() {
        return true;
    }
}
