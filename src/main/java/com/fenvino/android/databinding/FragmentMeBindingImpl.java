package com.fenvino.android.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout fragment_me, as built by DataBinderMapperImpl. */
public class FragmentMeBindingImpl extends FragmentMeBinding {

    public FragmentMeBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
