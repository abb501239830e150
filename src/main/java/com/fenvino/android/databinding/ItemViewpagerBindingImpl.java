package com.fenvino.android.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout item_viewpager, as built by DataBinderMapperImpl; the code reads none of its views. */
public class ItemViewpagerBindingImpl extends ViewDataBinding {

    public ItemViewpagerBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
