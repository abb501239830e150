package com.fenvino.android.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout activity_personal_information, as built by DataBinderMapperImpl; the code reads none of its views. */
public class ActivityPersonalInformationBindingImpl extends ViewDataBinding {

    public ActivityPersonalInformationBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
