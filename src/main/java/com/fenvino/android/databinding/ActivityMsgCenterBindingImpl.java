package com.fenvino.android.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout activity_msg_center, as built by DataBinderMapperImpl. */
public class ActivityMsgCenterBindingImpl extends ActivityMsgCenterBinding {

    public ActivityMsgCenterBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
