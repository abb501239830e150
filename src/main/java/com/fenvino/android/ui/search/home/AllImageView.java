/*
 * Shows search results as related images in a two-column grid, under a title row. Tapping an item
 * opens ImageDetailActivity with the item's dynamic id and, when there is a cover, its URL, size,
 * source and type. Tapping the title tags the view "image" and forwards it to an optional
 * FoundTitleClickListener, so one listener can serve several sections.
 */
package com.fenvino.android.ui.search.home;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.entity.SearchEntity;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.adapter.SearchImageAdapter;
import com.fenvino.android.ui.detail.ImageDetailActivity;
import com.fenvino.android.ui.main.found.FoundTitleClickListener;

import java.util.List;

import me.fenvino.android.utils.StringUtils;

public class AllImageView extends RelativeLayout{
    private RecyclerView recyclerView;
    private TextView titleView;
    private RelativeLayout titleLayout;

    private SearchImageAdapter adapter;

    private FoundTitleClickListener titleClickListener;
    public AllImageView(Context context) {
        this(context, null);
    }

    public AllImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AllImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Uses the same layout as the video section; only the title text set below tells the two
        // apart.
        inflate(context, R.layout.view_serach_all_video, this);
        titleView = findViewById(R.id.tv_title);
        titleLayout = findViewById(R.id.rl_title);
        titleView.setText("相关图片");
        recyclerView = findViewById(R.id.recyclerView);
        TextView moreTv = findViewById(R.id.tv_more);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new SearchImageAdapter(true);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            SearchEntity.Rows item = adapter.getData().get(position);
            Intent intent = new Intent(getContext(), ImageDetailActivity.class);
            // Items without dynamicInfo do nothing when tapped, because the detail screen has no
            // id to load.
            if (item.getDynamicInfo()==null){
                return;
            }
            intent.putExtra("resid", item.getDynamicInfo().getDynamicId());
            // Without a cover, the intent carries only resid, so the extras for size, source and
            // type are all missing, not just the cover URL. The width and height strings go
            // through StringUtils.parseInt.
            if (item.getCover() != null) {
                intent.putExtra("coverurl", item.getCover().getCoverUrl());
                intent.putExtra("width", StringUtils.parseInt(item.getCover().getCoverW()));
                intent.putExtra("height", StringUtils.parseInt(item.getCover().getCoverH()));
                intent.putExtra("from", ImageDetailActivity.fromTypes.getFROM_SPACE());
                intent.putExtra("resType", item.getDynamicInfo().getDynamicType());
            }
            getContext().startActivity(intent);
        });
        titleLayout.setOnClickListener(onClickListener -> {
            if (titleClickListener != null){
                // The tag is set just before the callback, so a shared listener can read which
                // section was tapped.
                onClickListener.setTag("image");
                titleClickListener.onTitleClick(onClickListener);
            }
        });
    }

    public void setData(List<SearchEntity.Rows> data){
        // A null list is ignored and the old rows are kept. Otherwise the adapter's rows are
        // replaced with the new list.
        if (data != null && data!= null){
            adapter.setList(data);
        }
    }

    public void setFoundTitleClickListener(FoundTitleClickListener titleClickListener) {
        this.titleClickListener = titleClickListener;
    }
}
