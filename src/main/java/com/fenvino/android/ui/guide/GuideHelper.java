/*
 * Adds a full-screen layer to the activity's decor view that darkens everything but the given
 * views. It places a hint image beside the first of them that can be measured and removes itself
 * on a tap. Each public method names its own preference key, which show checks and sets before
 * drawing, so a guide counts as seen even if never tapped. The clear areas are measured on every
 * draw, while the hint's place is measured once.
 */
package com.fenvino.android.ui.guide;

import android.app.Activity;
import android.app.Application;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenvino.android.qiyin.R;

import me.fenvino.android.utils.SharedPrefs;

/**
 * The one-time guides of the home feed, the channel title and the action detail: each shows once
 * per install, as a dimmed layer over the screen that leaves the views it is about clear, with the
 * hint beside the first of them; a tap removes it.
 */
public class GuideHelper {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public void showGuideHomeOne(Activity activity, View view, View moreView) {
        show(activity, "GUIDE_HOME_ONE", view, moreView);
    }

    public void showGuideViewChannel(Activity activity, View view) {
        show(activity, "GUIDE_CHANNEL", view);
    }

    public void showGuideViewActionDetail(Activity activity, View view) {
        show(activity, "GUIDE_ACTION_DETAIL", view);
    }

    private void show(Activity activity, String key, View... views) {
        if (activity == null || activity.isFinishing() || SharedPrefs.getInstance().getBoolean(key)) return;
        // Written before anything is added, so a repeated call for the same key does nothing.
        SharedPrefs.getInstance().put(key, true);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        FrameLayout layer = new FrameLayout(activity) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                canvas.save();
                for (View view : views) {
                    // Measured against the layer at draw time; views not shown or not laid out
                    // stay dimmed.
                    Rect bounds = boundsIn(this, view);
                    if (bounds != null) canvas.clipOutRect(bounds);
                }
                canvas.drawColor(Color.argb(153, 0, 0, 0));
                // Restoring before super.dispatchDraw draws the hint without the clip.
                canvas.restore();
                super.dispatchDraw(canvas);
            }
        };
        layer.setWillNotDraw(false);
        // The click listener makes the layer clickable, so taps do not reach the views below.
        layer.setOnClickListener(v -> decor.removeView(layer));
        Rect bounds = null;
        // With no measurable view, the layer shows no hint.
        for (int i = 0; bounds == null && i < views.length; i++) bounds = boundsIn(decor, views[i]);
        if (bounds != null) {
            ImageView hint = new ImageView(activity);
            hint.setImageResource(R.drawable.ic_guide_hint);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int height = hint.getDrawable().getIntrinsicHeight();
            params.leftMargin = bounds.left;
            // Below the view if the hint fits, else above it, but never past the top. Example:
            // decor height 2000, hint 200, view from 1800 to 1900: 1900 + 200 > 2000, so top is
            // 1600.
            params.topMargin = bounds.bottom + height <= decor.getHeight() ? bounds.bottom : Math.max(0, bounds.top - height);
            layer.addView(hint, params);
        }
        decor.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The view's bounds in the given view's coordinates, or null when it is missing or not shown. */
    private static Rect boundsIn(View parent, View view) {
        if (view == null || !view.isShown() || view.getWidth() == 0) return null;
        int[] at = new int[2];
        int[] origin = new int[2];
        view.getLocationInWindow(at);
        parent.getLocationInWindow(origin);
        // Example: a view at (100, 400) in a parent at (0, 50) gives a rect starting at (100,
        // 350).
        int left = at[0] - origin[0];
        int top = at[1] - origin[1];
        return new Rect(left, top, left + view.getWidth(), top + view.getHeight());
    }
}
