/*
 * An XPopup bottom sheet. getImplLayoutId names its layout and onCreate wires its three buttons.
 * The listener is read at tap time, so it may be set after the sheet is created. With no listener,
 * the add and forward buttons only close the sheet.
 */
package com.fenvino.android.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.fenvino.android.qiyin.R;
import com.lxj.xpopup.core.BottomPopupView;

/** The bottom menu of a previewed emoji: add it to my emojis, forward it, or cancel. */
public class EmojiLookBottomPop extends BottomPopupView {
    private OnPopItemClickListener listener;

    public EmojiLookBottomPop(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.emoji_look_bottom_pop;
    }

    @Override
    protected void onCreate() {
        findViewById(R.id.emoji_look_add).setOnClickListener(v -> {
            // Add and forward both ask to dismiss first and then notify, so the listener runs with
            // the sheet already closing.
            dismiss();
            if (listener != null) listener.onAddClick();
        });
        findViewById(R.id.emoji_look_forward).setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onZhuanFaClick();
        });
        // Cancel closes the sheet without notifying the listener.
        findViewById(R.id.emoji_look_cancel).setOnClickListener(v -> dismiss());
    }

    public void setOnPopItemClickListener(OnPopItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnPopItemClickListener {
        void onAddClick();

        void onZhuanFaClick();
    }
}
