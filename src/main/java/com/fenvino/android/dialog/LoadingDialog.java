package com.fenvino.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.fenvino.android.qiyin.R;

/** A spinner with a short message, shown while a request runs; it can't be cancelled by touch. */
public class LoadingDialog extends Dialog {
    protected final TextView message;

    public LoadingDialog(Context context) {
        super(context);
        setContentView(R.layout.loading_dialog);
        message = findViewById(R.id.loading_dialog_text);
        setCanceledOnTouchOutside(false);
    }

    public void dismisss() {
        dismiss();
    }
}
