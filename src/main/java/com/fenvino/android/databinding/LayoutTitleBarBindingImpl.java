package com.fenvino.android.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout layout_title_bar, as built by DataBinderMapperImpl; the code reads none of its views. */
public class LayoutTitleBarBindingImpl extends ViewDataBinding {

    public LayoutTitleBarBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
