package com.fenvino.android.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout activity_school_space, as built by DataBinderMapperImpl; the code reads none of its views. */
public class ActivitySchoolSpaceBindingImpl extends ViewDataBinding {

    public ActivitySchoolSpaceBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
