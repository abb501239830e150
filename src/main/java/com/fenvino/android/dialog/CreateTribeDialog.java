/*
 * An XPopup centred popup. getImplLayoutId names its layout, and onCreate looks up the label field
 * once and reads it on each sure tap.
 */
package com.fenvino.android.dialog;

import android.content.Context;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.fenvino.android.qiyin.R;
import com.lxj.xpopup.core.CenterPopupView;

/** Asks for a new label's text; sure hands a non-blank label to the listener and closes. */
public class CreateTribeDialog extends CenterPopupView {
    private final OnLabelListener listener;

    public CreateTribeDialog(@NonNull Context context, OnLabelListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.create_tribe_dialog;
    }

    @Override
    protected void onCreate() {
        EditText label = findViewById(R.id.create_tribe_dialog_label);
        findViewById(R.id.create_tribe_dialog_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.create_tribe_dialog_sure).setOnClickListener(v -> {
            // Trimmed before the check. Example: "  ab " gives "ab", while "   " gives "", which
            // leaves the dialog open with nothing reported.
            String text = label.getText().toString().trim();
            if (text.isEmpty()) return;
            // Closes before reporting. The listener comes from the constructor and is called
            // without a null check.
            dismiss();
            listener.onLabel(text);
        });
    }

    public interface OnLabelListener {
        void onLabel(String label);
    }
}
