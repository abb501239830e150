/*
 * Shows mini-program entries in a paged grid, with a line indicator, under a title. setData sets
 * the title, shows the arrow only when the bean's isJump is "1", and loads the applet rows into
 * the PageView. Title taps reach the FoundTitleClickListener only while the arrow is visible, and
 * the tapped view is tagged "applet" before it is passed on.
 */
package com.fenvino.android.ui.main.found;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ckr.pageview.Indicator.RoundLinesIndicator;
import com.ckr.pageview.view.PageView;
import com.fenvino.android.entity.FoundEntity;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.adapter.FoundAppletAdapter;

/**
 * 发现 小程序
 */
public class FoundAppletView extends RelativeLayout {

    private TextView titleView;
    private ImageView arrowView;
    private PageView pageView;
    private FoundAppletAdapter adapter;
    private FoundTitleClickListener titleClickListener;

    public FoundAppletView(Context context) {
        this(context, null);
    }

    public FoundAppletView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FoundAppletView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.item_found_layout_applet, this);
        titleView = findViewById(R.id.tv_title);
        arrowView = findViewById(R.id.iv_right);
        pageView = findViewById(R.id.pageview);
        pageView.setIndicator(new RoundLinesIndicator(getContext()));
        adapter = new FoundAppletAdapter(context);

        titleView.setOnClickListener(v -> {
            // The arrow's visibility serves as the jump flag, so taps are dropped until setData
            // has shown it.
            if (titleClickListener != null && arrowView.getVisibility() == VISIBLE) {
                v.setTag("applet");
                titleClickListener.onTitleClick(v);
            }
        });
    }

    public void setData(FoundEntity.FoundBean data) {
        titleView.setText(data.getName());
        if ("1".equals(data.getIsJump())) {
            arrowView.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the arrow's space in the layout.
            arrowView.setVisibility(INVISIBLE);
        }
        if (data.getApplet() != null) {
            if (data.getApplet().getRows() != null) {
                // With five or fewer rows, the grid is set to one row per page. Nothing resets
                // this, so after one short list later calls keep a single row.
                if (data.getApplet().getRows().size() <= 5) {
                    pageView.setPageRow(1);
                }
                // The adapter is attached again on every call, before updateAll loads the rows. A
                // null applet block or row list leaves the previous pages in place.
                pageView.setAdapter(adapter);
                pageView.updateAll(data.getApplet().getRows());
            }
        }
    }

    public void setFoundTitleClickListener(FoundTitleClickListener titleClickListener) {
        this.titleClickListener = titleClickListener;
    }
}
