/*
 * Shows a channel's news entries as a vertical list under a title. initView wires a
 * ChannelNewsAdapter and two click handlers, and setData fills in the title and rows and stores
 * the section's partId. Tapping a row opens NewsDetailActivity with that entry's dynamicId.
 * Tapping the title opens the news insertion list for the partId stored by the most recent
 * setData, which is "" before the first call.
 */
package com.fenvino.android.ui.main.channel;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.entity.MainRecycEntity;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.detail.NewsDetailActivity;
import com.fenvino.android.ui.main.found.FoundTitleClickListener;
import com.fenvino.android.utils.NavigationUtils;

/**
 * 频道字辑 新闻
 */
public class ChannelNewsView extends RelativeLayout {

    private RelativeLayout titleLayout;
    private TextView titleView;
    private RecyclerView recyclerView;
    private ChannelNewsAdapter adapter;
    /**
     * Read by the title click handler, so it must hold the current section's id by the time the
     * title is tapped.
     */
    private String partId = "";

    public ChannelNewsView(Context context) {
        this(context, null);
    }

    public ChannelNewsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChannelNewsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.item_channel_layout_topic, this);
        titleLayout = findViewById(R.id.rl_title);
        titleView = findViewById(R.id.tvtitle);
        recyclerView = findViewById(R.id.recyclerView);
        int leftRight = (int) (getResources().getDimension(R.dimen.dp_7));
        int rightLeft = (int) (getResources().getDimension(R.dimen.dp_14));
        // Only the right side is padded, by dp_14.
        recyclerView.setPadding(0, 0, rightLeft, 0);

        // No orientation is passed, so the list is vertical.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ChannelNewsAdapter(getContext());
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener((topicAdapter, view, position) -> {
            MainRecycEntity.InsertionInfo bean = adapter.getData().get(position);
            if (bean != null) {
                Intent intent = new Intent(getContext(), NewsDetailActivity.class);
                intent.putExtra("dynamicId", bean.getDynamicId());
                // This uses the context captured by initView. It is the same object getContext()
                // returns, because the constructor passed it to super.
                context.startActivity(intent);
            }
        });
        titleLayout.setOnClickListener(v -> {
            NavigationUtils.go2ChannelInsertionItem(getContext(), "news", partId);
        });
    }

    public void setFoundTitleClickListener(FoundTitleClickListener listener) {
    }

    public void setData(MainRecycEntity.Insertion insertion) {
        if (insertion == null) return;
        titleView.setText(insertion.getInsertionDesc());
        // Replaced on every call, even when the new value is null; the title click then passes
        // whatever is stored.
        partId = insertion.getPartId();
        if (insertion.getInsertionDataList() != null) {
            adapter.setList(insertion.getInsertionDataList());
        }
    }
}
