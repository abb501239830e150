package com.fenvino.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.fenvino.android.qiyin.R;

import java.util.List;

import me.fenvino.android.http.MbaseResponse;

/**
 * Asks how many days a tribe post stays on top and reports the entered text with sure, or cancel.
 * The server's choices (TopBean) carry no fields to list, so the days are typed.
 */
public class TopDialog extends Dialog {
    private TopListener listener;

    public TopDialog(Context context, List<MbaseResponse.TopBean> choices) {
        super(context);
        setContentView(R.layout.top_dialog);
        EditText days = findViewById(R.id.top_dialog_days);
        findViewById(R.id.top_dialog_sure).setOnClickListener(v -> {
            if (listener != null) listener.onSure(v, this, days.getText().toString().trim());
            else dismiss();
        });
        findViewById(R.id.top_dialog_cancel).setOnClickListener(v -> {
            if (listener != null) listener.onCancle(v);
            dismiss();
        });
    }

    public TopDialog setOnClickListener(TopListener listener) {
        this.listener = listener;
        return this;
    }

    public void dismisss() {
        dismiss();
    }

    public interface TopListener {
        void onSure(View view, TopDialog dialog, String days);

        void onCancle(View view);
    }
}
