/*
 * Builds the music section as a self-contained view. The constructor inflates the shared section
 * layout, lays the rows out horizontally and wires the title tap, and setData later fills the
 * title, arrow and rows from one FoundBean. The title tap acts only while a listener is set and
 * setData has made the arrow visible, so the arrow's visibility works as the section's "more"
 * switch. Rows are kept in the view's own list and handed to the adapter as a fresh copy on each
 * setData.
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
import com.fenvino.android.ui.adapter.FoundMusicAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Music section of the Discover page: its title and its rows in a list. The arrow shows when the
 * bean's isJump is "1"; a title tap then reaches the FoundTitleClickListener with the title view
 * tagged "music".
 */
public class FoundMusicView extends RelativeLayout {

    private TextView titleView;
    private ImageView arrowView;
    private FoundMusicAdapter adapter;
    private FoundTitleClickListener titleClickListener;
    private final List<FoundEntity.MusicEntity> rows = new ArrayList<>();

    public FoundMusicView(Context context) {
        this(context, null);
    }

    public FoundMusicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.item_found_layout_list, this);
        titleView = findViewById(R.id.tv_title);
        arrowView = findViewById(R.id.iv_right);
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new FoundMusicAdapter();
        recycler.setAdapter(adapter);
        findViewById(R.id.rl_title).setOnClickListener(v -> {
            if (titleClickListener != null && arrowView.getVisibility() == VISIBLE) {
                // The tag is set just before the call, so a listener shared by several sections
                // can tell which section was tapped by reading the tag.
                titleView.setTag("music");
                titleClickListener.onTitleClick(titleView);
            }
        });
    }

    public void setData(FoundEntity.FoundBean data) {
        titleView.setText(data.getName());
        arrowView.setVisibility("1".equals(data.getIsJump()) ? VISIBLE : INVISIBLE);
        // Clearing first means a bean with no music, or with music but no rows, empties the
        // section instead of leaving the previous rows.
        rows.clear();
        if (data.getMusic() != null && data.getMusic().getRows() != null) {
            rows.addAll(data.getMusic().getRows());
        }
        adapter.setList(new ArrayList<>(rows));
    }

    public void setFoundTitleClickListener(FoundTitleClickListener titleClickListener) {
        this.titleClickListener = titleClickListener;
    }
}
