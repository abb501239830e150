/*
 * The same adapter as ConfirmDialog, but with no preset content, so callers fill it with the
 * CommonDialog setters.
 */
package com.fenvino.android.dialog;

import android.content.Context;
import android.view.View;

/** A message with sure and cancel, reporting the choice to its ClickListener. */
public class DialogHelper extends CommonDialog {
    public DialogHelper(Context context) {
        super(context);
    }

    /**
     * This is an overload on the nested ClickListener type, so a CommonDialog.ClickListener still
     * goes to the base method directly. Sure does not close the dialog here either; onSure must
     * dismiss it.
     */
    public DialogHelper setOnClickListener(ClickListener listener) {
        setOnClickListener(new CommonDialog.ClickListener() {
            @Override
            public void onSure(View view, CommonDialog dialog) {
                listener.onSure(view, DialogHelper.this);
            }

            @Override
            public void onCancle(View view) {
                listener.onCancle(view);
            }
        });
        return this;
    }

    public interface ClickListener {
        void onSure(View view, DialogHelper dialog);

        void onCancle(View view);
    }
}
