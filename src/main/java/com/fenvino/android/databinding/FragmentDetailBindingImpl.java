package com.fenvino.android.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout fragment_detail, as built by DataBinderMapperImpl; the code reads none of its views. */
public class FragmentDetailBindingImpl extends ViewDataBinding {

    public FragmentDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
