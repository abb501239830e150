package com.fenvino.android.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout activity_school_space2, as built by DataBinderMapperImpl; the code reads none of its views. */
public class ActivitySchoolSpace2BindingImpl extends ViewDataBinding {

    public ActivitySchoolSpace2BindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
