/*
 * Holds the report screen's views as final fields. Each field is set once in the constructor by
 * looking its id up in the inflated root, so a screen can read the views from the binding instead
 * of searching the tree again. Passing 0 to the superclass means the binding tracks no observable
 * variables. ActivityReportBindingImpl only forwards its constructor arguments here.
 */
package com.fenvino.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.weight.MylStateLayout;

/**
 * Binding of layout activity_report: the views the code reads, found by id in the inflated root. Written
 * by hand in the form of a generated data-binding class.
 */
public abstract class ActivityReportBinding extends ViewDataBinding {

    @NonNull
    public final EditText etReport;

    @NonNull
    public final TextView tvReportNum;

    @NonNull
    public final MylStateLayout stateView;

    @NonNull
    public final LinearLayout parent;

    @NonNull
    public final Button commit;

    @NonNull
    public final RecyclerView recyclerWeigui;

    @NonNull
    public final RecyclerView recyclerQuanyi;

    @NonNull
    public final RecyclerView recyclerTypeInfo;

    @NonNull
    public final RecyclerView recyclerMaterial;

    /**
     * Each lookup is independent, so their order does not matter. Each view found must also have
     * the field's declared type (EditText, RecyclerView and so on), or the generic findViewById
     * result fails its cast and construction throws ClassCastException.
     */
    protected ActivityReportBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        etReport = root.findViewById(R.id.et_report);
        tvReportNum = root.findViewById(R.id.tv_report_num);
        stateView = root.findViewById(R.id.state_view);
        parent = root.findViewById(R.id.parent);
        commit = root.findViewById(R.id.commit);
        recyclerWeigui = root.findViewById(R.id.recycler_weigui);
        recyclerQuanyi = root.findViewById(R.id.recycler_quanyi);
        recyclerTypeInfo = root.findViewById(R.id.recycler_type_info);
        recyclerMaterial = root.findViewById(R.id.recycler_material);
    }
}
