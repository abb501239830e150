package com.fenvino.android.ui.comment;

import android.content.Context;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.fenvino.android.qiyin.R;
import com.lxj.xpopup.core.BottomPopupView;

/**
 * The comment input above the keyboard. Send closes it with the typed text as its content; closing
 * it otherwise leaves the content empty. The text typed stays as a draft for the next input until
 * clearText, which the screens call once a comment is posted.
 */
public class InputPop extends BottomPopupView {
    private static String draft = "";
    private EditText input;
    private String content = "";

    public InputPop(@NonNull Context context) {
        super(context);
    }

    public static void clearText() {
        draft = "";
    }

    public String getContent() {
        return content;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.input_pop;
    }

    @Override
    protected void onCreate() {
        input = findViewById(R.id.et_input);
        input.setText(draft);
        input.setSelection(draft.length());
        findViewById(R.id.tv_send).setOnClickListener(v -> {
            content = input.getText().toString();
            dismiss();
        });
    }

    @Override
    protected void onDismiss() {
        draft = input.getText().toString();
    }
}
