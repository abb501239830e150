/*
 * Builds the tribe-activity section as a view. The constructor inflates the shared section layout
 * with a horizontal list and wires a row tap, and setData fills the title and rows from the bean's
 * tribeActivity rows. The arrow is hidden once and never shown, so this section has no title link.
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
import com.fenvino.android.ui.adapter.FoundTribeActionAdapter;
import com.fenvino.android.utils.NavigationUtils;

import java.util.ArrayList;
import java.util.List;

/** Tribe-activity section of the Discover page: its title and its tribes; a tap opens the tribe's home. */
public class FoundTribeActionView extends RelativeLayout {

    private TextView titleView;
    private FoundTribeActionAdapter adapter;
    private final List<FoundEntity.TribeEntity> tribes = new ArrayList<>();

    public FoundTribeActionView(Context context) {
        this(context, null);
    }

    public FoundTribeActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.item_found_layout_list, this);
        titleView = findViewById(R.id.tv_title);
        ImageView arrowView = findViewById(R.id.iv_right);
        arrowView.setVisibility(INVISIBLE);
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new FoundTribeActionAdapter();
        recycler.setAdapter(adapter);
        // The tap looks up the tribe in this view's own tribes list, which setData keeps in the
        // same order as the adapter's copy, and opens the tribe's home by its tribeId.
        adapter.setOnItemClickListener((a, view, position) ->
                NavigationUtils.go2TribeHome(getContext(), tribes.get(position).getTribeId()));
    }

    public void setData(FoundEntity.FoundBean data) {
        titleView.setText(data.getName());
        // The list is cleared first, so a bean with no tribe-activity rows empties the section.
        tribes.clear();
        if (data.getTribeActivity() != null && data.getTribeActivity().getRows() != null) {
            tribes.addAll(data.getTribeActivity().getRows());
        }
        adapter.setList(new ArrayList<>(tribes));
    }
}
