package com.fenvino.android.ui.tribe;

import android.app.Activity;

import com.fenvino.android.emoji.FocusHelper;
import com.fenvino.android.entity.MainRecycDataEntity;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.adapter.FeedRowAdapter;
import com.fenvino.android.ui.adapter.FollowCallback3;
import com.fenvino.android.ui.adapter.UnfollowCallback3;

/** The dynamics of a tribe (and of a tribe search), of one kind such as "video", with a more button. */
public class TribeRecycleAdapter extends FeedRowAdapter<MainRecycDataEntity> {

    /** The kind of dynamics the list holds. */
    private final String type;

    public TribeRecycleAdapter(Activity activity, String type) {
        super(activity, R.layout.tribe_recycle_adapter);
        this.type = type;
    }

    @Override
    protected MainRecycDataEntity.DynamicInfoBean dynamicOf(MainRecycDataEntity item) {
        return item == null ? null : item.getDynamicInfo();
    }

    @Override
    protected FocusHelper.FocusListener focusCallback(MainRecycDataEntity item, boolean follow) {
        return follow ? new FollowCallback3(item) : new UnfollowCallback3(item);
    }
}
