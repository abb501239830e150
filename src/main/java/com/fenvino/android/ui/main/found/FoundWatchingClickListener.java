package com.fenvino.android.ui.main.found;

import com.fenvino.android.entity.FoundEntity;

/** Told which item of the Discover "watching" section was tapped. */
public interface FoundWatchingClickListener {
    void onFoundWatchingClick(FoundEntity.WatchEntity content);
}
