// Stand-in for XPopup's BubbleAttachPopupView: an attached popup drawn as a rounded bubble with an arrow
// pointing at its anchor.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.GradientDrawable;

import androidx.annotation.NonNull;

public class BubbleAttachPopupView extends AttachPopupView {
    private final Paint arrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int bubbleColor = Color.WHITE;
    private int arrowWidth;
    private int arrowHeight;
    private int bubbleRadius;

    public BubbleAttachPopupView(@NonNull Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public BubbleAttachPopupView setBubbleBgColor(int color) {
        bubbleColor = color;
        return this;
    }

    public BubbleAttachPopupView setArrowWidth(int width) {
        arrowWidth = width;
        return this;
    }

    public BubbleAttachPopupView setArrowHeight(int height) {
        arrowHeight = height;
        return this;
    }

    public BubbleAttachPopupView setBubbleRadius(int radius) {
        bubbleRadius = radius;
        return this;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (popupInfo != null) popupInfo.offsetY = Math.max(popupInfo.offsetY, arrowHeight);
        super.onLayout(changed, left, top, right, bottom);
        if (contentView != null) {
            GradientDrawable bubble = new GradientDrawable();
            bubble.setColor(bubbleColor);
            bubble.setCornerRadius(bubbleRadius);
            contentView.setBackground(bubble);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (contentView == null || popupInfo == null || popupInfo.atView == null || arrowHeight == 0) return;
        // The arrow sits at the middle of the bubble, whereas the library moves it along the edge
        // to point at the anchor's centre.
        float cx = contentView.getLeft() + contentView.getWidth() / 2f;
        float base = isShowUp() ? contentView.getBottom() : contentView.getTop();
        float tip = isShowUp() ? base + arrowHeight : base - arrowHeight;
        Path arrow = new Path();
        arrow.moveTo(cx - arrowWidth / 2f, base);
        arrow.lineTo(cx + arrowWidth / 2f, base);
        arrow.lineTo(cx, tip);
        arrow.close();
        arrowPaint.setColor(bubbleColor);
        canvas.drawPath(arrow, arrowPaint);
    }
}
