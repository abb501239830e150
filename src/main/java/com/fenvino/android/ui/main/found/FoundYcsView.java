/*
 * Shows a horizontal row of match cards under a section title. The constructor builds the row
 * once, and setData refills it. setData copies the section's match rows into matches and gives the
 * adapter its own copy of that list. Because both lists keep the same order, the click listener
 * can look up the tapped activity in matches by its position.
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
import com.fenvino.android.ui.adapter.FoundActionEndedAdapter;
import com.fenvino.android.utils.NavigationUtils;

import java.util.ArrayList;
import java.util.List;

/** Match section of the Discover page: its title and its matches; a tap opens that activity. */
public class FoundYcsView extends RelativeLayout {

    private TextView titleView;
    private FoundActionEndedAdapter adapter;
    private final List<FoundEntity.ActionInfo> matches = new ArrayList<>();

    public FoundYcsView(Context context) {
        this(context, null);
    }

    public FoundYcsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.item_found_layout_list, this);
        titleView = findViewById(R.id.tv_title);
        ImageView arrowView = findViewById(R.id.iv_right);
        // The right arrow of the shared section layout is hidden. INVISIBLE still lays the view
        // out, so it keeps its space.
        arrowView.setVisibility(INVISIBLE);
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new FoundActionEndedAdapter();
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) ->
                NavigationUtils.go2ActionDetail(getContext(), matches.get(position).getActivityId()));
    }

    public void setData(FoundEntity.FoundBean data) {
        titleView.setText(data.getName());
        // Clearing first means a section with no match or no rows shows an empty row instead of
        // the previous section's matches.
        matches.clear();
        if (data.getMatch() != null && data.getMatch().getRows() != null) {
            matches.addAll(data.getMatch().getRows());
        }
        adapter.setList(new ArrayList<>(matches));
    }
}
