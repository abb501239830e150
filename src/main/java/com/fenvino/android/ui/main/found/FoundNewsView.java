/*
 * Builds the news section as a view. The constructor inflates the shared section layout with a
 * vertical list, unlike the horizontal sections, and wires both the title tap and the row tap.
 * setData fills the title, arrow and rows from one FoundBean. The title tap acts only when a
 * listener is set and setData left the arrow visible.
 */
package com.fenvino.android.ui.main.found;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.entity.FoundEntity;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.adapter.FoundNewsAdapter;
import com.fenvino.android.utils.NavigationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * News section of the Discover page: its title and its rows in a list. The arrow shows when the
 * bean's isJump is "1"; a title tap then reaches the FoundTitleClickListener with the title view
 * tagged "news". Tapping a row opens that news item.
 */
public class FoundNewsView extends RelativeLayout {

    private TextView titleView;
    private ImageView arrowView;
    private FoundNewsAdapter adapter;
    private FoundTitleClickListener titleClickListener;
    private final List<FoundEntity.NewsEntity> rows = new ArrayList<>();

    public FoundNewsView(Context context) {
        this(context, null);
    }

    public FoundNewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.item_found_layout_list, this);
        titleView = findViewById(R.id.tv_title);
        arrowView = findViewById(R.id.iv_right);
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new FoundNewsAdapter(context);
        recycler.setAdapter(adapter);
        findViewById(R.id.rl_title).setOnClickListener(v -> {
            if (titleClickListener != null && arrowView.getVisibility() == VISIBLE) {
                titleView.setTag("news");
                titleClickListener.onTitleClick(titleView);
            }
        });
        // The row tap reads from this view's own rows list, which setData fills in the same order
        // as the adapter's copy, and opens the item by its dynamicId.
        adapter.setOnItemClickListener((a, view, position) -> NavigationUtils.go2NewsDetail(getContext(), rows.get(position).getDynamicId()));
    }

    public void setData(FoundEntity.FoundBean data) {
        titleView.setText(data.getName());
        arrowView.setVisibility("1".equals(data.getIsJump()) ? VISIBLE : INVISIBLE);
        // The list is emptied before refilling, so a bean without news rows clears the section.
        // The adapter gets a copy, so later changes to rows do not reach the adapter's list
        // directly.
        rows.clear();
        if (data.getNews() != null && data.getNews().getRows() != null) {
            rows.addAll(data.getNews().getRows());
        }
        adapter.setList(new ArrayList<>(rows));
    }

    public void setFoundTitleClickListener(FoundTitleClickListener titleClickListener) {
        this.titleClickListener = titleClickListener;
    }
}
