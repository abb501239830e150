/*
 * Shows search results as related videos in a two-column grid, under a title row taken from the
 * same layout as the image section. Tapping an item opens VideoDetailActivity with its dynamic id
 * and, when video info exists, a playback URL routed through the application's proxy plus the
 * cover URL and size. Tapping the title tags the view "video" and passes it to an optional
 * FoundTitleClickListener.
 */
package com.fenvino.android.ui.search.home;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.app.AppApplication;
import com.fenvino.android.entity.SearchEntity;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.adapter.SearchVideoAdapter;
import com.fenvino.android.ui.detail.VideoDetailActivity;
import com.fenvino.android.ui.main.found.FoundTitleClickListener;

import java.util.List;

import me.fenvino.android.utils.StringUtils;

public class AllVideoView extends RelativeLayout{
    private RecyclerView recyclerView;
    private RelativeLayout titleLayout;

    private SearchVideoAdapter adapter;

    private FoundTitleClickListener titleClickListener;

    public AllVideoView(Context context) {
        this(context, null);
    }

    public AllVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AllVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // No title text is set here, so whatever the layout defines for tv_title is shown.
        inflate(context, R.layout.view_serach_all_video, this);
        titleLayout = findViewById(R.id.rl_title);
        recyclerView = findViewById(R.id.recyclerView);
        TextView moreTv = findViewById(R.id.tv_more);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new SearchVideoAdapter(R.layout.item_search_all_video_item);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            SearchEntity.Rows item = adapter.getData().get(position);
            Intent intent = new Intent(getContext(), VideoDetailActivity.class);
            // The intent is already built, but returning here means items without dynamicInfo
            // never start the activity.
            if (item.getDynamicInfo()==null){
                return;
            }
            intent.putExtra("resid", item.getDynamicInfo().getDynamicId());
            // The url and the cover extras are added only when videoInfo and the cover are
            // non-null. The URL is built from item.getCover().getPath(), so getCover() is
            // dereferenced inside this branch as well.
            if (item.getVideoInfo() != null && item.getCover() != null) {
                // play through the local caching proxy
                intent.putExtra("url", AppApplication.ProxyHolder.INSTANCE.getProxy(getContext()).
                        getProxyUrl("https://file-storage.example/v1/AUTH_ACCOUNT_PLACEHOLDER/" + item.getCover().getPath()));

                intent.putExtra("coverurl", item.getCover().getCoverUrl());
                intent.putExtra("width", StringUtils.parseInt(item.getCover().getCoverW()));
                intent.putExtra("height", StringUtils.parseInt(item.getCover().getCoverH()));
            }
            getContext().startActivity(intent);
        });
        titleLayout.setOnClickListener(onClickListener -> {
            if (titleClickListener != null){
                // The view is tagged "video", matching the "image" tag the image section uses, so
                // one listener can tell the two sections apart.
                onClickListener.setTag("video");
                titleClickListener.onTitleClick(onClickListener);
            }
        });
    }

    public void setData(List<SearchEntity.Rows> data){
        // A null list leaves the current rows in place. A non-null list, even an empty one,
        // replaces them.
        if (data != null && data!= null){
            adapter.setList(data);
        }
    }

    public void setFoundTitleClickListener(FoundTitleClickListener titleClickListener) {
        this.titleClickListener = titleClickListener;
    }
}
