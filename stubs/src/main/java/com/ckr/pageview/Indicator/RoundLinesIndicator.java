// Stand-in for PageView's RoundLinesIndicator: one rounded line a page, the current one in the selected colour.
package com.ckr.pageview.Indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class RoundLinesIndicator extends View {
    private final IndicatorConfig config = new IndicatorConfig();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int current;

    public RoundLinesIndicator(Context context) {
        super(context);
        setMinimumHeight((int) (4 * context.getResources().getDisplayMetrics().density));
    }

    public IndicatorConfig getIndicatorConfig() {
        return config;
    }

    public void setPages(int count, int current) {
        this.count = count;
        this.current = current;
        setVisibility(count > 1 ? VISIBLE : GONE);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (count == 0) return;
        float lineWidth = getHeight() * 4f;
        float left = (getWidth() - lineWidth * count) / 2f;
        for (int p = 0; p < count; p++) {
            paint.setColor(p == current ? config.selectedColor : config.normalColor);
            float x = left + lineWidth * p;
            canvas.drawRoundRect(x, 0, x + lineWidth, getHeight(), getHeight() / 2f, getHeight() / 2f, paint);
        }
    }

    public static class IndicatorConfig {
        int normalColor = Color.LTGRAY;
        int selectedColor = Color.DKGRAY;

        public IndicatorConfig setNormalColor(int color) {
            normalColor = color;
            return this;
        }

        public IndicatorConfig setSelectedColor(int color) {
            selectedColor = color;
            return this;
        }
    }
}
