package com.fenvino.android.video;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.fenvino.android.entity.FabuBean;
import com.fenvino.android.qiyin.R;

/**
 * The publish dialog for a draft that failed to send (arguments "bean", "beans", "fail", "fsp"):
 * publish again opens the preview screen with those arguments, or give up closes it.
 */
public class FabuBigDialog extends DialogFragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fabu_big_dialog, container, false);
        FabuBean bean = getArguments() == null ? null : getArguments().getParcelable("bean");
        if (bean != null) ((TextView) view.findViewById(R.id.fabu_big_path)).setText(bean.getSelectpath());
        view.findViewById(R.id.fabu_big_republish).setOnClickListener(v -> {
            Intent intent = new Intent().setClassName(requireContext(), "com.fenvino.android.video.PreviewVideoActivity");
            if (getArguments() != null) intent.putExtras(getArguments());
            startActivity(intent);
            dismiss();
        });
        view.findViewById(R.id.fabu_big_cancel).setOnClickListener(v -> dismiss());
        return view;
    }
}
