/*
 * Starts with the delete-confirmation text, which setContentStr can still replace. It adapts
 * CommonDialog's listener so that callbacks receive this ConfirmDialog rather than the base type.
 */
package com.fenvino.android.dialog;

import android.content.Context;
import android.view.View;

import com.fenvino.android.qiyin.R;

/** Asks to confirm a tribe post action (delete unless told otherwise) and reports sure or cancel. */
public class ConfirmDialog extends CommonDialog {
    public ConfirmDialog(Context context) {
        super(context);
        setContentStr(context.getString(R.string.dialogs_confirm_delete));
    }

    public ConfirmDialog setOnClickListener(ConfirmListener listener) {
        // As in CommonDialog, sure does not close the dialog, so onSure must dismiss it. The
        // adapter calls listener without a null check, so listener must be non-null.
        setOnClickListener(new ClickListener() {
            @Override
            public void onSure(View view, CommonDialog dialog) {
                listener.onSure(view, ConfirmDialog.this);
            }

            @Override
            public void onCancle(View view) {
                listener.onCancle(view);
            }
        });
        return this;
    }

    public interface ConfirmListener {
        void onSure(View view, ConfirmDialog dialog);

        void onCancle(View view);
    }
}
