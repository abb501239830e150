/*
 * Builds a plain Dialog whose title and message are filled by chained setters after construction.
 * The sure button calls the listener, if one is set, and only then dismisses, so the listener runs
 * while the dialog is still showing.
 */
package com.fenvino.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenvino.android.qiyin.R;

/** A result with a title and a message; its one button reports to the listener and closes it. */
public class ResultDialog extends Dialog {
    private final TextView title;
    private final TextView content;
    /**
     * The listener may be set at any time before the tap, since it is read only when the button is
     * pressed.
     */
    private OnSureListener listener;

    public ResultDialog(Context context) {
        super(context);
        setContentView(R.layout.result_dialog);
        title = findViewById(R.id.result_dialog_title);
        content = findViewById(R.id.result_dialog_content);
        findViewById(R.id.result_dialog_sure).setOnClickListener(v -> {
            if (listener != null) listener.onSure(v, this);
            dismiss();
        });
    }

    public ResultDialog setTitleStr(String text) {
        title.setText(text);
        return this;
    }

    public ResultDialog setContentStr(String text) {
        content.setText(text);
        return this;
    }

    public ResultDialog setOnClickListener(OnSureListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnSureListener {
        void onSure(View view, ResultDialog dialog);
    }
}
