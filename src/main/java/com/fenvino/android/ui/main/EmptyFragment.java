/*
 * Shows a placeholder page. It inflates fragment_empty and, once the view exists, sets its
 * MylStateLayout to error type 3. The onCreate and onDestroyView overrides only call their
 * superclass.
 */
package com.fenvino.android.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.weight.MylStateLayout;

public class EmptyFragment extends Fragment {

    private MylStateLayout stateLayout;

    private void initView(@NonNull View view) {
        stateLayout = view.findViewById(R.id.state);
        // This is done from onViewCreated because the layout must be inflated before findViewById
        // can return the state view.
        stateLayout.setErrorType(3);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_empty, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }
}
