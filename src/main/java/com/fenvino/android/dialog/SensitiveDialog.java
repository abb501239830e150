package com.fenvino.android.dialog;

import android.content.Context;

import com.fenvino.android.qiyin.R;

/** Tells the user that what they sent holds sensitive content (the backend's "sensitive" popup). */
public class SensitiveDialog {
    public static void showDialog(Context context) {
        new CommonDialog(context).setOneButton(true).setContentStr(context.getString(R.string.core_sensitive)).show();
    }
}
