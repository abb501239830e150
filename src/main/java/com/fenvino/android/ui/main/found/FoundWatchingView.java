/*
 * Builds the watching section as a view. The constructor inflates the shared section layout with a
 * horizontal list and hides the arrow, and setData fills the title and items from the bean's
 * watching rows. A row tap passes the item itself to the listener rather than opening anything
 * here.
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
import com.fenvino.android.ui.adapter.FoundWatchingAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * "Watching" section of the Discover page: its title and its items; a tap hands the item to the
 * FoundWatchingClickListener, which opens what the item's action names.
 */
public class FoundWatchingView extends RelativeLayout {

    private TextView titleView;
    private FoundWatchingAdapter adapter;
    private FoundWatchingClickListener watchingClickListener;
    private final List<FoundEntity.WatchEntity> items = new ArrayList<>();

    public FoundWatchingView(Context context) {
        this(context, null);
    }

    public FoundWatchingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.item_found_layout_list, this);
        titleView = findViewById(R.id.tv_title);
        ImageView arrowView = findViewById(R.id.iv_right);
        arrowView.setVisibility(INVISIBLE);
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new FoundWatchingAdapter();
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            // With no listener set, the tap is dropped. The item comes from this view's items
            // list, which setData fills in the same order as the adapter's copy.
            if (watchingClickListener != null) {
                watchingClickListener.onFoundWatchingClick(items.get(position));
            }
        });
    }

    public void setData(FoundEntity.FoundBean data) {
        titleView.setText(data.getName());
        // The list is cleared before refilling, so a bean without watching rows leaves no items
        // for a tap to reach.
        items.clear();
        if (data.getWatching() != null && data.getWatching().getRows() != null) {
            items.addAll(data.getWatching().getRows());
        }
        adapter.setList(new ArrayList<>(items));
    }

    public void setFoundWatchingClickListener(FoundWatchingClickListener watchingClickListener) {
        this.watchingClickListener = watchingClickListener;
    }
}
