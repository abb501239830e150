// Stand-in for PageView: a grid of cells that pages sideways, with an indicator of the pages below it.
package com.ckr.pageview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ckr.pageview.Indicator.RoundLinesIndicator;
import com.ckr.pageview.adapter.BasePageAdapter;

import java.util.List;

public class PageView extends LinearLayout {
    private final RecyclerView recyclerView;
    private final GridLayoutManager layoutManager;
    private RoundLinesIndicator indicator;
    private BasePageAdapter adapter;
    private int pageRow = 2;
    private int pageColumn = 5;

    public PageView(Context context) {
        this(context, null);
    }

    public PageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        recyclerView = new RecyclerView(context);
        layoutManager = new GridLayoutManager(context, pageRow, GridLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && rv.getWidth() > 0) {
                    int offset = rv.computeHorizontalScrollOffset();
                    int page = Math.round(offset / (float) rv.getWidth());
                    if (offset != page * rv.getWidth()) rv.smoothScrollBy(page * rv.getWidth() - offset, 0);
                    else showPage(page);
                }
            }
        });
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setIndicator(RoundLinesIndicator indicator) {
        if (this.indicator != null) removeView(this.indicator);
        this.indicator = indicator;
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        addView(indicator, params);
    }

    public void setPageRow(int row) {
        pageRow = row;
        layoutManager.setSpanCount(row);
        if (adapter != null) adapter.setPageSize(pageRow, pageColumn);
    }

    public void setAdapter(BasePageAdapter adapter) {
        this.adapter = adapter;
        adapter.setPageSize(pageRow, pageColumn);
        recyclerView.setAdapter(adapter);
    }

    @SuppressWarnings("unchecked")
    public void updateAll(List list) {
        if (adapter == null) return;
        adapter.updateAll(list);
        recyclerView.scrollToPosition(0);
        showPage(0);
    }

    private void showPage(int page) {
        if (indicator != null && adapter != null) indicator.setPages(adapter.getPageCount(), page);
    }
}
