package com.fenvino.android.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout activity_head_img, as built by DataBinderMapperImpl. */
public class ActivityHeadImgBindingImpl extends ActivityHeadImgBinding {

    public ActivityHeadImgBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
