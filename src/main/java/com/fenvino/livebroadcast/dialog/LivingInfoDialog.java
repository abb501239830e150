/*
 * The text must be set with setContentStr before the pop-up is created, since onCreate copies it
 * into the view once. Each button dismisses the pop-up before calling the listener.
 */
package com.fenvino.livebroadcast.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenvino.android.qiyin.R;
import com.lxj.xpopup.core.CenterPopupView;

/** Tells that the user's live broadcast hasn't ended: end it (onCancel) or go on (onSure). */
public class LivingInfoDialog extends CenterPopupView {
    /**
     * Called by both buttons without a check, so it must not be null.
     */
    private final OnActionListener listener;
    /**
     * Read only in onCreate, so a later setContentStr does not change text already shown.
     */
    private String content;

    public LivingInfoDialog(@NonNull Context context, OnActionListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.living_info_dialog;
    }

    @Override
    protected void onCreate() {
        ((TextView) findViewById(R.id.living_info_content)).setText(content);
        findViewById(R.id.living_info_cancel).setOnClickListener(v -> {
            dismiss();
            listener.onCancel();
        });
        findViewById(R.id.living_info_sure).setOnClickListener(v -> {
            dismiss();
            listener.onSure();
        });
    }

    public void setContentStr(String content) {
        this.content = content;
    }

    public interface OnActionListener {
        void onCancel();

        void onSure();
    }
}
