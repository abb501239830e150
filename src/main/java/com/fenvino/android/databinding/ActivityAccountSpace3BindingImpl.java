package com.fenvino.android.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout activity_account_space3, as built by DataBinderMapperImpl; the code reads none of its views. */
public class ActivityAccountSpace3BindingImpl extends ViewDataBinding {

    public ActivityAccountSpace3BindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
