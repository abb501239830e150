package com.fenvino.android.ui.base.activitys;

import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the screens that close with a swipe: a finger that lands at the left edge and is lifted
 * more than a third of the screen further right goes back.
 */
public class BaseSwipBackActivity extends AppCompatActivity {

    private float swipeStartX = -1;

    /** Whether the edge swipe goes back; screens with a title bar opt in through BaseSwipbackTitleActivity. */
    protected boolean isSwipeBackEnable() {
        return true;
    }

    public void setStatusBarColor(int color) {
        getWindow().setStatusBarColor(color);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int width = getWindow().getDecorView().getWidth();
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            swipeStartX = ev.getX() <= width * 0.05f ? ev.getX() : -1;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && swipeStartX >= 0 && isSwipeBackEnable()
                && ev.getX() - swipeStartX > width / 3f) {
            swipeStartX = -1;
            onBackPressed();
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
