package com.fenvino.android.dialog;

import android.content.Context;

import com.fenvino.android.qiyin.R;

/** The loading dialog shown while a picture uploads. */
public class UploadProgressDialog extends LoadingDialog {
    public UploadProgressDialog(Context context) {
        super(context);
        message.setText(R.string.dialogs_uploading);
    }
}
