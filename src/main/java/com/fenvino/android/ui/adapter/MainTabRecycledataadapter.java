/*
 * Binds rows whose items wrap a dynamic, unwrapping it for FeedRowAdapter and supplying the second
 * set of follow callbacks.
 */
package com.fenvino.android.ui.adapter;

import android.app.Activity;

import com.fenvino.android.emoji.FocusHelper;
import com.fenvino.android.entity.MainRecycDataEntity;
import com.fenvino.android.qiyin.R;

/** The rows of the older home feed (RecycledataFragment2), each wrapping its dynamic. */
public class MainTabRecycledataadapter extends FeedRowAdapter<MainRecycDataEntity> {

    public MainTabRecycledataadapter(Activity activity) {
        super(activity, R.layout.main_tab_recycle_multiple_adapter);
    }

    @Override
    protected MainRecycDataEntity.DynamicInfoBean dynamicOf(MainRecycDataEntity item) {
        // A null item yields null, as does one without dynamic info. FeedRowAdapter's convert then
        // leaves the row unbound, and its follow click does nothing.
        return item == null ? null : item.getDynamicInfo();
    }

    @Override
    protected FocusHelper.FocusListener focusCallback(MainRecycDataEntity item, boolean follow) {
        return follow ? new FollowCallback2(item) : new UnfollowCallback2(item);
    }
}
