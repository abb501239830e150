package com.fenvino.android.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout activity_tab_bar, as built by DataBinderMapperImpl. */
public class ActivityTabBarBindingImpl extends ActivityTabBarBinding {

    public ActivityTabBarBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
