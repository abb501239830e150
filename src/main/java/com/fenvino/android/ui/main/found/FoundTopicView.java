/*
 * Builds one section view that can show either of two lists from a FoundBean. The constructor
 * readies both adapters with their tap handlers, and setTopsData or setActionData swaps the
 * matching adapter onto the single horizontal RecyclerView and fills it. Each adapter reads taps
 * from its own backing list, topics or actions, so a tap resolves against the list that adapter
 * was last given.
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
import com.fenvino.android.entity.TopicEntity;
import com.fenvino.android.ui.adapter.FoundActionEndedAdapter;
import com.fenvino.android.ui.adapter.FoundTopicAdapter;
import com.fenvino.android.utils.NavigationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Topic section of the Discover page. setTopsData lists the bean's topics (a tap opens the
 * topic); setActionData lists the bean's activities instead (a tap opens the activity).
 */
public class FoundTopicView extends RelativeLayout {

    private TextView titleView;
    private RecyclerView recycler;
    private final FoundTopicAdapter topicAdapter = new FoundTopicAdapter();
    private final FoundActionEndedAdapter actionAdapter = new FoundActionEndedAdapter();
    private final List<TopicEntity> topics = new ArrayList<>();
    private final List<FoundEntity.ActionInfo> actions = new ArrayList<>();

    public FoundTopicView(Context context) {
        this(context, null);
    }

    public FoundTopicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.item_found_layout_list, this);
        titleView = findViewById(R.id.tv_title);
        ImageView arrowView = findViewById(R.id.iv_right);
        // The arrow is hidden once here and neither setter shows it, so this section never offers
        // a title link.
        arrowView.setVisibility(INVISIBLE);
        recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        topicAdapter.setOnItemClickListener((a, view, position) ->
                NavigationUtils.go2TopicDetail(getContext(), topics.get(position).getTopicId()));
        actionAdapter.setOnItemClickListener((a, view, position) ->
                NavigationUtils.go2ActionDetail(getContext(), actions.get(position).getActivityId()));
    }

    public void setTopsData(FoundEntity.FoundBean data) {
        titleView.setText(data.getName());
        topics.clear();
        if (data.getTopic() != null && data.getTopic().getRows() != null) {
            topics.addAll(data.getTopic().getRows());
        }
        // The adapter is set on every call, so switching from activities to topics replaces what
        // is shown. The other adapter keeps its old data but is no longer attached.
        recycler.setAdapter(topicAdapter);
        topicAdapter.setList(new ArrayList<>(topics));
    }

    public void setActionData(FoundEntity.FoundBean data) {
        titleView.setText(data.getName());
        // Both lists are cleared before refilling, so a bean with no activity rows leaves the
        // section empty after the swap.
        actions.clear();
        if (data.getActivity() != null && data.getActivity().getRows() != null) {
            actions.addAll(data.getActivity().getRows());
        }
        recycler.setAdapter(actionAdapter);
        actionAdapter.setList(new ArrayList<>(actions));
    }
}
