/*
 * Shows a paged grid of applets with a line indicator. initView builds the indicator and the
 * adapter, wires the title click and hides the title and right icon. setData attaches the adapter
 * to the PageView and hands it the applet list. The title click reaches the
 * FoundTitleClickListener only while the right icon is visible, and tags the view with "applet"
 * first.
 */
package com.fenvino.android.ui.main.qyhome;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ckr.pageview.Indicator.RoundLinesIndicator;
import com.ckr.pageview.view.PageView;
import com.fenvino.android.entity.CategoryDataEntity;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.main.found.FoundTitleClickListener;

public class HomeNewAppletView extends RelativeLayout {
    private TextView titleView;
    private ImageView rightIcon;
    private PageView pageView;
    private HomeNewAppletAdapter appletAdapter;
    private FoundTitleClickListener titleClickListener;

    public HomeNewAppletView(Context context) {
        this(context, null);
    }

    public HomeNewAppletView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeNewAppletView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.item_home_new_layout_applet, this);
        titleView = findViewById(R.id.tv_title);
        rightIcon = findViewById(R.id.iv_right);
        pageView = findViewById(R.id.pageview);
        RoundLinesIndicator roundLinesIndicator = new RoundLinesIndicator(getContext());
        // Sets the indicator's unselected and selected colours.
        roundLinesIndicator.getIndicatorConfig().setNormalColor(Color.parseColor("#97C9FC"));
        roundLinesIndicator.getIndicatorConfig().setSelectedColor(Color.parseColor("#0388FE"));
        pageView.setIndicator(roundLinesIndicator);
        // Created here but attached in setData, so the PageView has no adapter from this view
        // until data arrives.
        appletAdapter = new HomeNewAppletAdapter(context);

        titleView.setOnClickListener(v -> {
            // Needs both a registered listener and a visible right icon; the icon is set to GONE a
            // few lines below.
            if (titleClickListener != null && rightIcon.getVisibility() == VISIBLE) {
                v.setTag("applet");
                titleClickListener.onTitleClick(v);
            }
        });
        titleView.setVisibility(GONE);
        rightIcon.setVisibility(GONE);

    }

    public void setData(CategoryDataEntity entity) {
        if (entity.getAppletList() != null) {
            // Five or fewer applets get one row per page, for example 4 applets. With more, the
            // page row setting is left as it was.
            if (entity.getAppletList().size() <= 5) {
                pageView.setPageRow(1);
            }
            // The adapter is set again on every call, before updateAll hands over the new list.
            pageView.setAdapter(appletAdapter);
            pageView.updateAll(entity.getAppletList());
        }

    }

    public void setFoundTitleClickListener(FoundTitleClickListener listener) {
        this.titleClickListener = listener;
    }


}
