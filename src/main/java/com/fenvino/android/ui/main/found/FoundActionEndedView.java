/*
 * Shows ended activities under a title as a horizontal list. setActionData copies the rows of the
 * bean's ended-activity block into the actions list, which both the adapter and the item click
 * handler read. Tapping a row opens that activity's detail by its activity id. The right text and
 * arrow are hidden, so the header does not act as a link.
 */
package com.fenvino.android.ui.main.found;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.entity.FoundEntity;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.adapter.FoundActionEndedAdapter;
import com.fenvino.android.utils.NavigationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现字辑 结束的活动
 */
public class FoundActionEndedView extends RelativeLayout {

    private RecyclerView bottomRecycler;
    private FoundActionEndedAdapter adapter;
    /**
     * Adapter positions index into this list, so it must stay in step with what was last passed to
     * setList.
     */
    private List<FoundEntity.ActionInfo> actions = new ArrayList<>();
    private TextView titleView;
    private TextView rightText;
    private ImageView arrowView;

    public FoundActionEndedView(Context context) {
        this(context, null);
    }

    public FoundActionEndedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FoundActionEndedView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public FoundActionEndedView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.item_found_layout_action, this);
        titleView = findViewById(R.id.tvtitle);
        rightText = findViewById(R.id.tv_right);
        arrowView = findViewById(R.id.iv_right);
        RecyclerView topRecycler = findViewById(R.id.recycle_top);
        bottomRecycler = findViewById(R.id.recycle_bottom);
        rightText.setVisibility(View.GONE);
        arrowView.setVisibility(View.GONE);

        adapter = new FoundActionEndedAdapter();
        bottomRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        bottomRecycler.setAdapter(adapter);

        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The bounds check stops a stale position from indexing past the list.
            if (position < actions.size()) {
                FoundEntity.ActionInfo action = actions.get(position);
                NavigationUtils.go2ActionDetail(getContext(), action.getActivityId());
            }
        });
    }

    public void setActionData(FoundEntity.FoundBean data) {
        // data must be non-null. The title is set before any of the row checks.
        titleView.setText(data.getName());
        actions.clear();
        // A missing ended block or a null row list leaves the list empty, and the adapter shows
        // nothing.
        if (data.getEndedActivity() != null) {
            List<FoundEntity.ActionInfo> rows = data.getEndedActivity().getRows();
            if (rows != null) {
                actions.addAll(rows);
            }
        }
        // The same list instance is handed over on every call.
        adapter.setList(actions);
    }
}
