package com.fenvino.android.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout activity_tribe_home, as built by DataBinderMapperImpl; the code reads none of its views. */
public class ActivityTribeHomeBindingImpl extends ViewDataBinding {

    public ActivityTribeHomeBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
