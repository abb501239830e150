/*
 * Loads its layout through XPopup's getImplLayoutId and wires the two buttons in onCreate, each
 * passing its index to click. A listener set at any time before the tap is the one that gets
 * called.
 */
package com.fenvino.android.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.fenvino.android.qiyin.R;
import com.lxj.xpopup.core.BubbleAttachPopupView;

/** The bubble over a long-pressed applet: button 0 opens its category, button 1 deletes it. */
public class AppletsTouchBubbleAttachPopup extends BubbleAttachPopupView {
    private OnButtonViewClickListener listener;

    public AppletsTouchBubbleAttachPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.applets_touch_bubble_attach_popup;
    }

    @Override
    protected void onCreate() {
        findViewById(R.id.applets_bubble_category).setOnClickListener(v -> click(0));
        findViewById(R.id.applets_bubble_delete).setOnClickListener(v -> click(1));
    }

    /**
     * dismiss is called before the listener, so the listener runs with the bubble already closing.
     * Without a listener, a tap only closes it.
     */
    private void click(int index) {
        dismiss();
        if (listener != null) listener.onPopButtonClick(index);
    }

    public void setOnButtonViewClickListener(OnButtonViewClickListener listener) {
        this.listener = listener;
    }

    public interface OnButtonViewClickListener {
        void onPopButtonClick(int buttonIndex);
    }
}
