// Stand-in for XPopup's AttachPopupView: a popup placed next to its anchor view (atView), below it
// unless PopupPosition.Top, kept offsetY away from it.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.enums.PopupPosition;

public class AttachPopupView extends BasePopupView {
    public AttachPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void placeContent(FrameLayout.LayoutParams params) {
    }

    /**
     * Only an explicit PopupPosition.Top puts the popup above its anchor. The real AttachPopupView
     * also moves it above when there is too little room below.
     */
    protected boolean isShowUp() {
        return popupInfo != null && popupInfo.popupPosition == PopupPosition.Top;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View anchor = popupInfo == null ? null : popupInfo.atView;
        if (anchor == null || contentView == null) return;
        int[] at = new int[2];
        int[] me = new int[2];
        anchor.getLocationInWindow(at);
        getLocationInWindow(me);
        int w = contentView.getMeasuredWidth();
        int h = contentView.getMeasuredHeight();
        int x = at[0] - me[0] + (anchor.getWidth() - w) / 2;
        x = Math.max(0, Math.min(x, getWidth() - w));
        int y = isShowUp() ? at[1] - me[1] - h - popupInfo.offsetY : at[1] - me[1] + anchor.getHeight() + popupInfo.offsetY;
        contentView.layout(x, y, x + w, y + h);
    }
}
