/*
 * Shows a CommonDialog with the retry message on whatever activity AppManager reports as current,
 * with the given cancelable flag. On sure it shows the DialogFragment waiting in
 * PublishDialogHolder.pendingDialog through that activity's support fragment manager, under the
 * tag "dialog".
 */
package com.fenvino.android.dialog;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.fenvino.android.qiyin.R;
import com.fenvino.android.utils.PublishDialogHolder;

import me.fenvino.android.base.AppManager;

/**
 * Asks on the current screen whether an unfinished publish should be sent again; sure opens the
 * publish dialog parked in PublishDialogHolder.
 */
public class PublishRetryDialog {
    public static void init(String selectPath, String draftId, boolean cancelable) {
        Activity activity = AppManager.getAppManager().currentActivity();
        // Without a FragmentActivity there is no fragment manager to show the pending dialog, and
        // a finishing activity is skipped too, so nothing is shown in either case.
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) return;
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setContentStr(activity.getString(R.string.dialogs_publish_retry));
        dialog.setCancelable(cancelable);
        dialog.setOnClickListener(new CommonDialog.ClickListener() {
            @Override
            public void onSure(View view, CommonDialog d) {
                d.dismisss();
                if (PublishDialogHolder.pendingDialog instanceof DialogFragment) {
                    ((DialogFragment) PublishDialogHolder.pendingDialog)
                            .show(((FragmentActivity) activity).getSupportFragmentManager(), "dialog");
                    // The holder is cleared only after a DialogFragment was found and shown, so
                    // one pending dialog is shown once.
                    PublishDialogHolder.pendingDialog = null;
                }
            }

            @Override
            public void onCancle(View view) {
            }
        });
        dialog.show();
    }
}
