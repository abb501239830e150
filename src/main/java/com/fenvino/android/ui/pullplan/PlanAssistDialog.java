package com.fenvino.android.ui.pullplan;

import android.content.Context;

import com.fenvino.android.dialog.CommonDialog;
import com.fenvino.android.qiyin.R;

/** The backend's "assistance" popup of the invite plan. */
public class PlanAssistDialog extends CommonDialog {
    public PlanAssistDialog(Context context) {
        super(context);
        setOneButton(true).setContentStr(context.getString(R.string.core_plan_assist));
    }
}
