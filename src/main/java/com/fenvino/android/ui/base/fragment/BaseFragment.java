package com.fenvino.android.ui.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fenvino.android.ui.weight.MylStateLayout;

/**
 * Base of the list fragments: shows getLayoutById() under a state layout (loading, no data,
 * network error), runs initView() then initData() once the view exists, and calls reLoad() when
 * the error or no-data state is tapped.
 */
public abstract class BaseFragment extends Fragment {

    /** MylStateLayout shows its empty state for this type. */
    private static final int NO_DATA = 3;

    private MylStateLayout stateLayout;

    public abstract int getLayoutById();

    public abstract void initView(View view);

    public void initData() {
    }

    /** Tapped error or no-data state: the fragment loads again. */
    public void reLoad(View view) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        inflater.inflate(getLayoutById(), root, true);
        stateLayout = new MylStateLayout(inflater.getContext());
        stateLayout.setOnLayoutClickListener(this::reLoad);
        root.addView(stateLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    public void showLoading() {
        stateLayout.setErrorType(MylStateLayout.NETWORK_LOADING);
    }

    public void hideLoading() {
        stateLayout.setErrorType(MylStateLayout.HIDE_LAYOUT);
    }

    public void showNoData(String desc) {
        stateLayout.setStateContent(desc);
        stateLayout.setErrorType(NO_DATA);
    }

    public void showNetError() {
        stateLayout.setErrorType(MylStateLayout.NETWORK_ERROR);
    }
}
