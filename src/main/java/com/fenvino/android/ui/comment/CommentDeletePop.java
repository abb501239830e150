/*
 * Shows the comment_delete_pop layout from the bottom and wires its two buttons in onCreate, the
 * only place that touches the listener.
 */
package com.fenvino.android.ui.comment;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.fenvino.android.qiyin.R;
import com.lxj.xpopup.core.BottomPopupView;

/** The bottom menu of a long-pressed own comment: delete hands the tap to the listener, cancel closes it. */
public class CommentDeletePop extends BottomPopupView {

    public interface DeleteListener {
        void onClick(View view);
    }

    private DeleteListener listener;

    public CommentDeletePop(@NonNull Context context) {
        super(context);
    }

    public void setBtnClickListener(DeleteListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.comment_delete_pop;
    }

    @Override
    protected void onCreate() {
        findViewById(R.id.tv_delete).setOnClickListener(v -> {
            // The popup is dismissed before the listener runs, and with no listener set, delete
            // only closes it, just like cancel.
            dismiss();
            if (listener != null) listener.onClick(v);
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }
}
