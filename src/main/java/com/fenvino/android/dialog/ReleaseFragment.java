package com.fenvino.android.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.fenvino.android.qiyin.R;

/**
 * The publish menu: each entry opens its screen (its arguments, e.g. topicId and topicName, go along
 * as extras) and closes the menu. Screens are named by class name, as not all are built yet.
 */
public class ReleaseFragment extends DialogFragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.release_fragment, container, false);
        entry(view, R.id.release_video, "com.fenvino.android.video.PreviewVideoActivity");
        entry(view, R.id.release_record, "com.fenvino.android.video.RecordedActivity");
        entry(view, R.id.release_pic, "com.fenvino.android.video.RelesePicActivity");
        entry(view, R.id.release_action, "com.fenvino.android.ui.actions.CreateActionActivity");
        entry(view, R.id.release_tribe, "com.fenvino.android.ui.tribe.CreateTribeActivity");
        view.findViewById(R.id.release_cancel).setOnClickListener(v -> dismiss());
        return view;
    }

    private void entry(View view, int id, String screen) {
        view.findViewById(id).setOnClickListener(v -> {
            Intent intent = new Intent().setClassName(requireContext(), screen);
            if (getArguments() != null) intent.putExtras(getArguments());
            startActivity(intent);
            dismiss();
        });
    }
}
