/*
 * Shows the videos of PlayListHolder.playList as full-screen pages in a vertical RecyclerView that
 * a PagerSnapHelper snaps one page at a time, then scrolls to the position extra. Each page is a
 * plain TextView with the video's text and its URL.
 */
package com.fenvino.videoid.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.entity.MainRecycDataEntity;
import com.fenvino.videoid.social.PlayListHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The playlist player: one page per video of PlayListHolder.playList, swiped up and down, starting
 * at the "position" extra.
 */
public class VidPlayListActivity extends AppCompatActivity {
    /**
     * The list is copied when the activity is constructed, so later changes to
     * PlayListHolder.playList do not reach the pages shown here.
     */
    final List<MainRecycDataEntity.DynamicInfoBean> videos = new ArrayList<>(PlayListHolder.playList);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView pager = new RecyclerView(this);
        pager.setLayoutManager(new LinearLayoutManager(this));
        new PagerSnapHelper().attachToRecyclerView(pager);
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView page = new TextView(parent.getContext());
                // Match-parent in both directions makes each item fill the pager, so each snap
                // lands on one whole video.
                page.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return new RecyclerView.ViewHolder(page) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                MainRecycDataEntity.DynamicInfoBean video = videos.get(position);
                // A video without video info shows an empty URL line rather than failing.
                String url = video.getVideoInfo() != null ? video.getVideoInfo().getUrl() : "";
                ((TextView) holder.itemView).setText(video.getDynamicContent() + "\n" + url);
            }

            @Override
            public int getItemCount() {
                return videos.size();
            }
        });
        setContentView(pager);
        // Without the extra, the list opens at its first video; the position indexes the copied
        // list.
        pager.scrollToPosition(getIntent().getIntExtra("position", 0));
    }
}
