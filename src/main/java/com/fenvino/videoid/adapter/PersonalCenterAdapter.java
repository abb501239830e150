package com.fenvino.videoid.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.MyAppletsEntity;
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter;
import com.fenvino.videoid.R;

/** The rows of the short-video personal center: the user's own space first, then the module's applets, by title. */
public class PersonalCenterAdapter extends MylBaseQuickAdapter<MyAppletsEntity.Applets, BaseViewHolder> {

    public PersonalCenterAdapter() {
        super(R.layout.mylvid_item_txt);
    }

    @Override
    protected void convert(BaseViewHolder holder, MyAppletsEntity.Applets item) {
        holder.setText(R.id.txt, item.getTitle());
    }
}
