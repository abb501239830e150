/*
 * Inflates common_dialog in the constructor and keeps its three views. Each setter changes one
 * view and returns this, so calls can be chained before show(). Sure and cancel differ in who
 * closes the dialog. With a listener set, sure leaves the dialog open and passes it to onSure,
 * which must dismiss it. Cancel always dismisses after calling onCancle.
 */
package com.fenvino.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenvino.android.qiyin.R;

/** A message with a sure button and, unless setOneButton(true), a cancel button. */
public class CommonDialog extends Dialog {
    private final TextView content;
    private final TextView sure;
    /**
     * Held as a View; setCancleStr casts it, so the layout's cancel view must be a TextView.
     */
    private final View cancel;
    private ClickListener listener;

    public CommonDialog(Context context) {
        super(context);
        setContentView(R.layout.common_dialog);
        content = findViewById(R.id.common_dialog_content);
        sure = findViewById(R.id.common_dialog_sure);
        cancel = findViewById(R.id.common_dialog_cancel);
        sure.setOnClickListener(v -> {
            if (listener != null) listener.onSure(v, this);
            else dismiss();
        });
        cancel.setOnClickListener(v -> {
            if (listener != null) listener.onCancle(v);
            dismiss();
        });
    }

    public CommonDialog setOneButton(boolean one) {
        // GONE, not INVISIBLE, so the hidden cancel button takes no space and the sure button
        // stands alone.
        cancel.setVisibility(one ? View.GONE : View.VISIBLE);
        return this;
    }

    public CommonDialog setContentStr(String text) {
        content.setText(text);
        return this;
    }

    /**
     * Sets the gravity, then delegates the text to the one-argument overload.
     */
    public CommonDialog setContentStr(String text, int gravity) {
        content.setGravity(gravity);
        return setContentStr(text);
    }

    public CommonDialog setSureStr(String text) {
        sure.setText(text);
        return this;
    }

    public CommonDialog setCancleStr(String text) {
        ((TextView) cancel).setText(text);
        return this;
    }

    public CommonDialog setOnClickListener(ClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Only forwards to dismiss.
     */
    public void dismisss() {
        dismiss();
    }

    public interface ClickListener {
        void onSure(View view, CommonDialog dialog);

        void onCancle(View view);
    }
}
