package com.fenvino.android.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout activity_fanss, as built by DataBinderMapperImpl; the code reads none of its views. */
public class ActivityFanssBindingImpl extends ViewDataBinding {

    public ActivityFanssBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
