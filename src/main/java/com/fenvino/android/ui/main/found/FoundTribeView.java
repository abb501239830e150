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
import com.fenvino.android.ui.adapter.FoundTribeAdapter;
import com.fenvino.android.utils.NavigationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Tribe section of the Discover page: its title and its tribes. Tapping a tribe opens its home;
 * the join state that screen reports back (changeStatues) is shown on that tribe's row.
 */
public class FoundTribeView extends RelativeLayout {

    private TextView titleView;
    private FoundTribeAdapter adapter;
    private final List<FoundEntity.TribeEntity> tribes = new ArrayList<>();
    /** The row last opened, -1 before any. */
    private int openedPosition = -1;

    public FoundTribeView(Context context) {
        this(context, null);
    }

    public FoundTribeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.item_found_layout_list, this);
        titleView = findViewById(R.id.tv_title);
        ImageView arrowView = findViewById(R.id.iv_right);
        arrowView.setVisibility(INVISIBLE);
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new FoundTribeAdapter();
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            openedPosition = position;
            NavigationUtils.go2TribeHome(getContext(), tribes.get(position).getTribeId());
        });
    }

    public void setData(FoundEntity.FoundBean data) {
        titleView.setText(data.getName());
        tribes.clear();
        openedPosition = -1;
        if (data.getTribe() != null && data.getTribe().getRows() != null) {
            tribes.addAll(data.getTribe().getRows());
        }
        adapter.setList(new ArrayList<>(tribes));
    }

    /** isJoin as the tribe home reports it ("1" joined, "2" applied), for the row last opened. */
    public void changeStatues(String isJoin) {
        if (openedPosition >= 0 && openedPosition < adapter.getData().size()) {
            adapter.getData().get(openedPosition).setIsJoin(isJoin);
            adapter.notifyItemChanged(openedPosition);
        }
    }
}
