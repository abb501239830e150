package com.fenvino.android.ui.weight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

/**
 * A bottom tab of text alone, in the checked or the normal colour, with a red badge at its upper
 * right: the unread number, or a plain dot when there is news without a number.
 */
public class TextTabItemView extends BaseTabItem {

    private final TextView titleView;
    private final TextView badgeView;
    private int defaultColor;
    private int checkedColor;

    public TextTabItemView(Context context) {
        super(context);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(16);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        badgeView = new TextView(context);
        badgeView.setTextColor(Color.WHITE);
        badgeView.setTextSize(10);
        badgeView.setGravity(Gravity.CENTER);
        GradientDrawable red = new GradientDrawable();
        red.setColor(Color.parseColor("#F5222D"));
        red.setCornerRadius(100);
        badgeView.setBackground(red);
        badgeView.setVisibility(GONE);
        addView(badgeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void initialize(String title, int defaultColor, int checkedColor) {
        this.defaultColor = defaultColor;
        this.checkedColor = checkedColor;
        titleView.setText(title);
        titleView.setTextColor(defaultColor);
    }

    @Override
    public void setChecked(boolean checked) {
        titleView.setTextColor(checked ? checkedColor : defaultColor);
    }

    @Override
    public void setMessageNumber(int number) {
        badgeView.setText(number > 99 ? "99+" : String.valueOf(number));
        int padding = (int) (4 * getResources().getDisplayMetrics().density);
        badgeView.setPadding(padding, 0, padding, 0);
        badgeView.setVisibility(number > 0 ? VISIBLE : GONE);
    }

    @Override
    public void setHasMessage(boolean hasMessage) {
        badgeView.setText("");
        int dot = (int) (4 * getResources().getDisplayMetrics().density);
        badgeView.setPadding(dot, dot, 0, 0);
        badgeView.setVisibility(hasMessage ? VISIBLE : GONE);
    }

    @Override
    public String getTitle() {
        return titleView.getText().toString();
    }
}
