package com.fenvino.android.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout activity_report, as built by DataBinderMapperImpl. */
public class ActivityReportBindingImpl extends ActivityReportBinding {

    public ActivityReportBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
