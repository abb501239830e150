package com.fenvino.android.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout activity_my_collection, as built by DataBinderMapperImpl; the code reads none of its views. */
public class ActivityMyCollectionBindingImpl extends ViewDataBinding {

    public ActivityMyCollectionBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
