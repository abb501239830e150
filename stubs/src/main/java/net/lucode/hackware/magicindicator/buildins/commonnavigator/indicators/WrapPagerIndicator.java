// Stand-in for MagicIndicator's WrapPagerIndicator: a filled rounded box behind the selected title that follows the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

public class WrapPagerIndicator extends View implements IPagerIndicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    /**
     * Starts at 0, so corners stay square until a radius is set, while the library uses half the
     * box height when no radius was set.
     */
    private float roundRadius;
    private int fillColor;
    private final float verticalPadding;
    private List<PositionData> positions = new ArrayList<>();

    public WrapPagerIndicator(Context context) {
        super(context);
        verticalPadding = 6 * context.getResources().getDisplayMetrics().density;
    }

    public float getRoundRadius() {
        return roundRadius;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positions.isEmpty()) return;
        PositionData current = positions.get(Math.min(position, positions.size() - 1));
        PositionData next = positions.get(Math.min(position + 1, positions.size() - 1));
        float top = getHeight() / 2f - (current.bottom - current.top) / 2f + verticalPadding;
        float bottom = getHeight() / 2f + (current.bottom - current.top) / 2f - verticalPadding;
        // The box tracks the full title bounds, moves linearly and has no horizontal padding,
        // while the library wraps the text content through interpolators.
        box.set(current.left + (next.left - current.left) * positionOffset, top,
                current.right + (next.right - current.right) * positionOffset, bottom);
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        onPageScrolled(position, 0, 0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positions = dataList;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(fillColor);
        canvas.drawRoundRect(box, roundRadius, roundRadius, paint);
    }
}
