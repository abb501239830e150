package com.fenvino.android.ui.weight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The two-way switch at the top of the discover page: 校园 (0) and 广场 (1). A tap checks its
 * side and tells the listener; setChecked only shows the choice.
 */
public class TabYard extends LinearLayout {

    public interface OnTabYardCheckedListener {
        void onTabYardChecked(int position);
    }

    private static final String[] TITLES = {"校园", "广场"};

    private final TextView[] tabs = new TextView[TITLES.length];
    private OnTabYardCheckedListener listener;

    public TabYard(Context context) {
        this(context, null);
    }

    public TabYard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < TITLES.length; i++) {
            final int position = i;
            TextView tab = new TextView(context);
            tab.setText(TITLES[i]);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(v -> {
                setChecked(position);
                if (listener != null) {
                    listener.onTabYardChecked(position);
                }
            });
            tabs[i] = tab;
            addView(tab);
        }
        setChecked(0);
    }

    public void setChecked(int position) {
        for (int i = 0; i < tabs.length; i++) {
            boolean checked = i == position;
            tabs[i].setSelected(checked);
            tabs[i].setTextSize(checked ? 20 : 16);
            tabs[i].setTypeface(checked ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            tabs[i].setTextColor(checked ? Color.parseColor("#222222") : Color.parseColor("#989898"));
        }
    }

    public void setOnTabYardCheckedListener(OnTabYardCheckedListener listener) {
        this.listener = listener;
    }
}
