package com.fenvino.android.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout activity_account_space2, as built by DataBinderMapperImpl; the code reads none of its views. */
public class ActivityAccountSpace2BindingImpl extends ViewDataBinding {

    public ActivityAccountSpace2BindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
