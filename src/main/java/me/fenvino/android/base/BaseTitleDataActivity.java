/*
 * Wraps each screen's data-bound layout under a title bar built in code, so a subclass only
 * supplies its layout id. bindContentView stacks a 48dp bar, a 1px divider and a content frame,
 * sets this stack as the content view, then inflates the binding into the frame. The title and
 * divider views are kept in fields. setmTitileCenter and setDeliverVisibility therefore work only
 * after bindContentView has run.
 */
package me.fenvino.android.base;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * An MVVM screen under a title bar: a back button that closes the screen, a centred title
 * (setmTitileCenter) and a divider line below the bar (setDeliverVisibility).
 */
public abstract class BaseTitleDataActivity<V extends ViewDataBinding, VM extends BaseViewModel>
        extends BaseActivity<V, VM> {

    private TextView titleCenter;
    private android.view.View deliver;

    @Override
    protected V bindContentView(int layoutId) {
        // Bar height in pixels, e.g. 96 at density 2.0; the back button is a square of this size.
        int barHeight = dp(48);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout bar = new RelativeLayout(this);
        ImageView back = new ImageView(this);
        back.setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        back.setColorFilter(Color.BLACK);
        back.setScaleType(ImageView.ScaleType.CENTER);
        back.setOnClickListener(v -> finish());
        // The back button is added without layout rules, so it sits at the bar's left edge.
        bar.addView(back, new RelativeLayout.LayoutParams(barHeight, barHeight));
        titleCenter = new TextView(this);
        titleCenter.setTextColor(Color.BLACK);
        titleCenter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleCenter.setGravity(Gravity.CENTER);
        bar.addView(titleCenter, titleParams);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));

        deliver = new android.view.View(this);
        deliver.setBackgroundColor(0xFFE5E5E5);
        root.addView(deliver, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        FrameLayout content = new FrameLayout(this);
        // Zero height with weight 1 makes the frame take all the height left below the bar and
        // divider.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        // Attaching to the frame applies the layout root's layout_ attributes; the binding is
        // returned to the caller.
        return DataBindingUtil.inflate(getLayoutInflater(), layoutId, content, true);
    }

    public void setmTitileCenter(String title) {
        titleCenter.setText(title);
    }

    /** Shows or hides the divider below the title bar (View.VISIBLE, INVISIBLE or GONE). */
    public void setDeliverVisibility(int visibility) {
        deliver.setVisibility(visibility);
    }

    private int dp(int value) {
        // Rounds to the nearest pixel, e.g. 48 at density 1.33 is 63.84, giving 64.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
