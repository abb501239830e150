package com.fenvino.android.dialog;

import android.app.Dialog;
import android.content.Context;

import com.fenvino.android.qiyin.R;

/** Explains what an official activity is; its one button closes it. */
public class OfficeTipsDialog extends Dialog {
    public OfficeTipsDialog(Context context) {
        super(context);
        setContentView(R.layout.office_tips_dialog);
        findViewById(R.id.office_tips_dialog_sure).setOnClickListener(v -> dismiss());
    }
}
