/*
 * Sets the sure text of a CommonDialog to dialogs_update. setOnClickListener wraps an
 * OnButtonClickListener in CommonDialog's own ClickListener, so both taps are forwarded to it.
 */
package com.fenvino.android.dialog;

import android.content.Context;
import android.view.View;

import com.fenvino.android.qiyin.R;

/** Offers a new app version: update or not (one button when the update is forced). */
public class UpdateDialogView extends CommonDialog {
    public UpdateDialogView(Context context) {
        super(context);
        setSureStr(context.getString(R.string.dialogs_update));
    }

    public UpdateDialogView setOnClickListener(OnButtonClickListener listener) {
        setOnClickListener(new ClickListener() {
            @Override
            public void onSure(View view, CommonDialog dialog) {
                // UpdateDialogView.this is passed instead of the CommonDialog argument, so the
                // listener gets the subclass type without a cast.
                listener.onSure(view, UpdateDialogView.this);
            }

            @Override
            public void onCancle(View view) {
                listener.onCancle(view);
            }
        });
        return this;
    }

    public interface OnButtonClickListener {
        void onSure(View view, UpdateDialogView dialog);

        void onCancle(View view);
    }
}
