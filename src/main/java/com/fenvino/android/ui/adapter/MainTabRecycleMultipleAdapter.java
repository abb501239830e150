/*
 * Binds home-channel rows whose items are the dynamics themselves. Binding, video and follow
 * handling all come from FeedRowAdapter, which this class fills with an identity lookup and a
 * follow or unfollow callback per row.
 */
package com.fenvino.android.ui.adapter;

import android.app.Activity;

import com.fenvino.android.emoji.FocusHelper;
import com.fenvino.android.entity.MainRecycDataEntity;
import com.fenvino.android.qiyin.R;

/** The rows of a home channel (RecycledataFragment): one dynamic each, text, images or a video. */
public class MainTabRecycleMultipleAdapter extends FeedRowAdapter<MainRecycDataEntity.DynamicInfoBean> {

    public MainTabRecycleMultipleAdapter(Activity activity) {
        super(activity, R.layout.main_tab_recycle_multiple_adapter);
    }

    @Override
    protected MainRecycDataEntity.DynamicInfoBean dynamicOf(MainRecycDataEntity.DynamicInfoBean item) {
        return item;
    }

    @Override
    protected FocusHelper.FocusListener focusCallback(MainRecycDataEntity.DynamicInfoBean item, boolean follow) {
        // FeedRowAdapter.guanzhuClick wraps this callback so that the follow button text is
        // refreshed after onSuccess.
        return follow ? new FollowCallback(item) : new UnfollowCallback(item);
    }
}
