package com.fenvino.android.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout activity_login, as built by DataBinderMapperImpl; the code reads none of its views. */
public class ActivityLoginBindingImpl extends ViewDataBinding {

    public ActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
