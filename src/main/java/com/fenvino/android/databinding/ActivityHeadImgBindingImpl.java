package com.fenvino.android.databinding;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.main.SelectImgActivity;
import com.fenvino.android.ui.main.me.HeadImgActivity;

/**
 * Binding of layout activity_head_img, as built by DataBinderMapperImpl. Like the layout's click
 * binding, its album entry opens SelectImgActivity for the picked path, which HeadImgActivity
 * takes under its request code.
 */
public class ActivityHeadImgBindingImpl extends ActivityHeadImgBinding {

    public ActivityHeadImgBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        View album = root.findViewById(R.id.tv_album);
        album.setOnClickListener(view -> {
            Activity activity = (Activity) view.getContext();
            activity.startActivityForResult(new Intent(activity, SelectImgActivity.class), HeadImgActivity.Companion.getCode());
        });
    }
}
