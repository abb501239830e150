/*
 * Shows a channel's topic entries as horizontally paged cards, three entries to a page.
 * setTopsData groups the flat data list into InsertionTopic pages, tags each with its zero-based
 * page index and the total page count, and hands the pages to ChannelTopicAdapter. A
 * PagerSnapHelper makes the list stop on one page at a time. The shared layout's title bar and top
 * divider are hidden, so the section has no header.
 */
package com.fenvino.android.ui.main.channel;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.fenvino.android.entity.MainRecycEntity;
import com.fenvino.android.entity.TopicEntity;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.topic.TopicDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道字辑
 */
public class ChannelTopicView extends RelativeLayout {

    private RelativeLayout titleLayout;
    private RecyclerView recyclerView;
    private ChannelTopicAdapter adapter;
    private View divider;

    /**
     * The same list instance is reused across calls. setTopsData clears it, rebuilds it and passes
     * it to the adapter.
     */
    private List<MainRecycEntity.InsertionTopic> topics = new ArrayList<>();

    public ChannelTopicView(Context context) {
        this(context, null);
    }

    public ChannelTopicView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChannelTopicView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ChannelTopicView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * 进入话题详情
     */
    private void go2TopciDetail(TopicEntity info) {
        // The topic id and name are passed as the "topicId" and "topicName" extras; info must be
        // non-null.
        Intent intent = new Intent(getContext(), TopicDetailActivity.class);
        intent.putExtra("topicId", info.getTopicId());
        intent.putExtra("topicName", info.getTopicName());
        getContext().startActivity(intent);
    }

    private void initView(Context context) {
        inflate(context, R.layout.item_channel_layout_topic, this);
        divider = findViewById(R.id.devider_top);
        divider.setVisibility(View.GONE);
        titleLayout = findViewById(R.id.rl_title);
        titleLayout.setVisibility(View.GONE);
        TextView titleView = findViewById(R.id.tvtitle);
        recyclerView = findViewById(R.id.recyclerView);
        int leftRight = (int) (getResources().getDimension(R.dimen.dp_15));
        int top = (int) (getResources().getDimension(R.dimen.dp_20));
        // Only the top and bottom are padded, both by dp_20.
        recyclerView.setPadding(0, top, 0, top);

        adapter = new ChannelTopicAdapter();
        SnapHelper snapHelper = new PagerSnapHelper();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        // Each adapter item is a whole page, so snapping to one item shows exactly one group of
        // three entries.
        snapHelper.attachToRecyclerView(recyclerView);
    }

    public void setTopsData(MainRecycEntity.Insertion insertion) {
        // The list is cleared first, so an insertion with no data list leaves the adapter empty
        // rather than showing stale pages. There is no null check, so insertion itself must not be
        // null.
        topics.clear();
        if (insertion.getInsertionDataList() != null) {
            List<MainRecycEntity.InsertionInfo> rows = insertion.getInsertionDataList();
            if (rows != null) {
                int count = rows.size();
                // Example: 7 rows give 7 / 3F = 2.33, which ceil raises to 3 pages.
                int pageCount = (int) Math.ceil(count / 3F);
                MainRecycEntity.InsertionTopic topic = null;
                for (int i = 0; i < count; i++) {
                    // A new page starts at indices 0, 3 and 6. For 7 rows that gives pages "0",
                    // "1" and "2", and the last holds only row 6. Index 0 always starts a page, so
                    // topic is never null when a row is added.
                    if (i % 3 == 0) {
                        topic = new MainRecycEntity.InsertionTopic();
                        topic.setPage(i / 3 + "");
                        topic.setPageCount(pageCount + "");
                        topics.add(topic);
                    }
                    topic.getTopicOneList().add(rows.get(i));
                }
            }
        }
        adapter.setList(topics);
    }
}
