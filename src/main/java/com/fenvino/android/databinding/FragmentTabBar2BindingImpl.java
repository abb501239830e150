package com.fenvino.android.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout fragment_tab_bar_2, as built by DataBinderMapperImpl; the code reads none of its views. */
public class FragmentTabBar2BindingImpl extends ViewDataBinding {

    public FragmentTabBar2BindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
