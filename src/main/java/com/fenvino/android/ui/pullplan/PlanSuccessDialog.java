/*
 * A one-button CommonDialog whose content is the core_plan_success string, set once in the
 * constructor.
 */
package com.fenvino.android.ui.pullplan;

import android.content.Context;

import com.fenvino.android.dialog.CommonDialog;
import com.fenvino.android.qiyin.R;

/** The backend's "assistSuccess" popup of the invite plan. */
public class PlanSuccessDialog extends CommonDialog {
    public PlanSuccessDialog(Context context) {
        super(context);
        setOneButton(true).setContentStr(context.getString(R.string.core_plan_success));
    }
}
