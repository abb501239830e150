package com.fenvino.android.ui.pullplan;

import android.content.Context;

import com.fenvino.android.dialog.CommonDialog;
import com.fenvino.android.qiyin.R;

/** A tip of the invite plan: type 2 the task has ended, type 3 already assisted. */
public class PlanTipDialog extends CommonDialog {
    public PlanTipDialog(Context context) {
        super(context);
        setOneButton(true);
    }

    public void setType(int type) {
        setContentStr(getContext().getString(type == 2 ? R.string.core_plan_task_end : R.string.core_plan_repeat));
    }
}
