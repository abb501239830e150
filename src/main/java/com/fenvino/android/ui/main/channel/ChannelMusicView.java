/*
 * Shows a channel's music entries as a titled, horizontally scrolling list. All three constructors
 * lead to initView, which inflates the shared topic layout, gives a horizontal LinearLayoutManager
 * and a ChannelMusicAdapter to the list, and installs both click handlers. setData must then be
 * called to fill in the title and the rows. Tapping an entry turns it into a playable track,
 * queues and plays it, shows the music popup, raises its play count and redraws only that row.
 * Tapping the title opens the music insertion list.
 */
package com.fenvino.android.ui.main.channel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.fenvino.android.entity.MainRecycEntity;
import com.fenvino.android.entity.YCMusic;
import com.fenvino.android.music.AudioPlayer;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.music.MusicPopup;
import com.fenvino.android.utils.NavigationUtils;
import com.fenvino.android.utils.DataUtil;

/**
 * 频道字辑 音乐
 */
public class ChannelMusicView extends RelativeLayout {

    private RelativeLayout titleLayout;
    private TextView titleView;
    private RecyclerView recyclerView;
    private ChannelMusicAdapter adapter;

    public ChannelMusicView(Context context) {
        this(context, null);
    }

    public ChannelMusicView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChannelMusicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.item_channel_layout_topic, this);
        titleLayout = findViewById(R.id.rl_title);
        titleView = findViewById(R.id.tvtitle);
        recyclerView = findViewById(R.id.recyclerView);
        // Each dimension is read as float pixels and cut down to an int. Padding is applied only
        // on the left, top and bottom; the right side gets none.
        int leftRight = (int) (getResources().getDimension(R.dimen.dp_7));
        int top = (int) (getResources().getDimension(R.dimen.dp_10));
        int bot = (int) (getResources().getDimension(R.dimen.dp_15));
        recyclerView.setPadding(leftRight, top, 0, bot);
        ImageView vRight = findViewById(R.id.iv_right);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new ChannelMusicAdapter();
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener((topicAdapter, view, position) -> {
            MainRecycEntity.InsertionInfo bean = adapter.getData().get(position);
            if (bean != null) {
                // When no MusicInfo can be built from the entry, playback and the popup are
                // skipped, but the play count below is still raised.
                YCMusic.MusicInfo info = DataUtil.getMusicInfo(bean);
                if (info != null) {
                    AudioPlayer.get().addAndPlay(info);
                    MusicPopup.getInstance().show(info);
                }
                DataUtil.addPalyNum(bean);
                // Only the tapped row is rebound, so its new play count shows without redrawing
                // the whole list.
                adapter.notifyItemChanged(position);
            }
        });
        titleLayout.setOnClickListener(v -> {
            NavigationUtils.go2ChannelInsertionItem(getContext(), "music", "");
        });
    }

    public void setData(MainRecycEntity.Insertion insertion) {
        // A null insertion leaves the earlier title and rows as they were. A null data list keeps
        // the old rows but still updates the title.
        if (insertion == null) return;
        titleView.setText(insertion.getInsertionDesc());
        if (insertion.getInsertionDataList() != null) {
            adapter.setList(insertion.getInsertionDataList());
        }
    }
}
