/*
 * Builds an XPopup centred dialog whose texts are stored by chained setters and applied only in
 * onCreate, when the update_dialog layout is built. A text left null keeps the layout's own text.
 * Cancel only dismisses; sure dismisses and then calls the listener given at construction.
 */
package com.fenvino.android.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenvino.android.qiyin.R;
import com.lxj.xpopup.core.CenterPopupView;

/** A centred question with cancel and sure; sure closes it and reports to the listener. */
public class UpdateDialog extends CenterPopupView {
    private final OnSureListener listener;
    /**
     * These fields hold texts until onCreate copies them into the views, so the setters must be
     * called before the popup is first shown; later calls change only the fields.
     */
    private String content;
    private String cancel;
    private String sure;

    public UpdateDialog(@NonNull Context context, OnSureListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.update_dialog;
    }

    @Override
    protected void onCreate() {
        TextView contentView = findViewById(R.id.update_dialog_content);
        TextView cancelView = findViewById(R.id.update_dialog_cancel);
        TextView sureView = findViewById(R.id.update_dialog_sure);
        if (content != null) contentView.setText(content);
        if (cancel != null) cancelView.setText(cancel);
        if (sure != null) sureView.setText(sure);
        cancelView.setOnClickListener(v -> dismiss());
        sureView.setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onSure();
        });
    }

    public UpdateDialog setContentStr(String content) {
        this.content = content;
        return this;
    }

    public UpdateDialog setCancleStr(String cancel) {
        this.cancel = cancel;
        return this;
    }

    public UpdateDialog setSureStr(String sure) {
        this.sure = sure;
        return this;
    }

    /**
     * Called after dismiss, with no arguments; cancel never reaches it.
     */
    public interface OnSureListener {
        void onSure();
    }

    /** The same listener under the name some callers use. */
    public interface SureListener extends OnSureListener {
    }
}
