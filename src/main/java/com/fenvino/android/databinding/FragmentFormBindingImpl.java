package com.fenvino.android.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout fragment_form, as built by DataBinderMapperImpl; the code reads none of its views. */
public class FragmentFormBindingImpl extends ViewDataBinding {

    public FragmentFormBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
