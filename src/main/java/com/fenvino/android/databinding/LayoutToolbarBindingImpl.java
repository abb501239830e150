package com.fenvino.android.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout layout_toolbar, as built by DataBinderMapperImpl; the code reads none of its views. */
public class LayoutToolbarBindingImpl extends ViewDataBinding {

    public LayoutToolbarBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
