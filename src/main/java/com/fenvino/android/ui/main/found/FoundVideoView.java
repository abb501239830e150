/*
 * Builds the video section as a view. The constructor inflates the shared section layout with a
 * horizontal list and wires the title tap and the row tap, and setData fills the title, arrow and
 * rows from the bean's video rows. The title tap reaches the listener only when one has been set
 * and setData has made the arrow visible. Otherwise the tap is ignored.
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
import com.fenvino.android.ui.adapter.FoundVideoAdapter;
import com.fenvino.android.utils.NavigationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Video section of the Discover page: its title and its rows in a list. The arrow shows when the
 * bean's isJump is "1"; a title tap then reaches the FoundTitleClickListener with the title view
 * tagged "video". Tapping a row opens that video.
 */
public class FoundVideoView extends RelativeLayout {

    private TextView titleView;
    private ImageView arrowView;
    private FoundVideoAdapter adapter;
    private FoundTitleClickListener titleClickListener;
    private final List<FoundEntity.VideoEntity> rows = new ArrayList<>();

    public FoundVideoView(Context context) {
        this(context, null);
    }

    public FoundVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.item_found_layout_list, this);
        titleView = findViewById(R.id.tv_title);
        arrowView = findViewById(R.id.iv_right);
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new FoundVideoAdapter();
        recycler.setAdapter(adapter);
        findViewById(R.id.rl_title).setOnClickListener(v -> {
            if (titleClickListener != null && arrowView.getVisibility() == VISIBLE) {
                titleView.setTag("video");
                titleClickListener.onTitleClick(titleView);
            }
        });
        // The row tap indexes this view's rows list, which holds the same items in the same order
        // as the adapter's copy, and opens the video by its resId.
        adapter.setOnItemClickListener((a, view, position) -> NavigationUtils.go2VideoDetail(getContext(), rows.get(position).getResId()));
    }

    public void setData(FoundEntity.FoundBean data) {
        titleView.setText(data.getName());
        arrowView.setVisibility("1".equals(data.getIsJump()) ? VISIBLE : INVISIBLE);
        // The list is emptied before the null checks, so a bean whose video or rows is null shows
        // an empty section. The adapter gets a new list each time.
        rows.clear();
        if (data.getVideo() != null && data.getVideo().getRows() != null) {
            rows.addAll(data.getVideo().getRows());
        }
        adapter.setList(new ArrayList<>(rows));
    }

    public void setFoundTitleClickListener(FoundTitleClickListener titleClickListener) {
        this.titleClickListener = titleClickListener;
    }
}
