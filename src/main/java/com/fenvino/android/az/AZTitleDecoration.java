/*
 * Reads each row's letter from an ItemAdapter and draws in two layers. getItemOffsets leaves a
 * bar-high gap above every row that starts a letter, and onDraw paints the bar into that gap.
 * onDrawOver then paints the current letter's bar over the rows at the top. Any other adapter, or
 * a row without a position, gets no bar.
 */
package com.fenvino.android.az;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the letter bar above the first row of each letter of an A-Z list, and keeps the current
 * letter's bar pinned at the top while its rows scroll under it.
 */
public class AZTitleDecoration extends RecyclerView.ItemDecoration {

    /** Bar height and colours. */
    public static class Config {
        final int height;
        final int background = Color.parseColor("#F4F4F4");
        final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final int padding;

        public Config(Context context) {
            // Sizes are given in dp and sp and turned into pixels for the screen's density.
            height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, context.getResources().getDisplayMetrics());
            padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
            textPaint.setColor(Color.parseColor("#666666"));
            textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
        }
    }

    private final Config config;
    private final Paint backgroundPaint = new Paint();

    public AZTitleDecoration(Config config) {
        this.config = config;
        backgroundPaint.setColor(config.background);
    }

    private static String letter(RecyclerView parent, int position) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // Also filters RecyclerView.NO_POSITION (-1), which a row that is being removed or not yet
        // laid out reports.
        if (!(adapter instanceof ItemAdapter) || position < 0 || position >= adapter.getItemCount()) {
            return null;
        }
        return ((ItemAdapter) adapter).getSortLetters(position);
    }

    private static boolean firstOfLetter(RecyclerView parent, int position) {
        String current = letter(parent, position);
        // For letters A, A, B at positions 0 to 2, positions 0 and 2 start a letter and position 1
        // does not.
        return current != null && (position == 0 || !current.equals(letter(parent, position - 1)));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(0, firstOfLetter(parent, parent.getChildAdapterPosition(view)) ? config.height : 0, 0, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (firstOfLetter(parent, position)) {
                drawBar(c, parent, child.getTop() - config.height, letter(parent, position));
            }
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        View first = parent.getChildAt(0);
        int position = parent.getChildAdapterPosition(first);
        String current = letter(parent, position);
        if (current == null) {
            return;
        }
        int top = 0;
        // Pushes the pinned bar up as the last row of its letter leaves. With a bar 84 px high and
        // that row's bottom at 30, top becomes -54, so the bar ends exactly where the row does and
        // the next letter's bar seems to push it away.
        if (!current.equals(letter(parent, position + 1)) && first.getBottom() < config.height) {
            top = first.getBottom() - config.height;
        }
        drawBar(c, parent, top, current);
    }

    private void drawBar(Canvas c, RecyclerView parent, int top, String text) {
        c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + config.height, backgroundPaint);
        Paint.FontMetrics fm = config.textPaint.getFontMetrics();
        // Centres the text box in the bar; fm.top is negative. With a bar 84 high, fm.top -20 and
        // fm.bottom 5, the baseline sits 49.5 below top.
        float baseline = top + (config.height - fm.bottom - fm.top) / 2f;
        c.drawText(text, parent.getPaddingLeft() + config.padding, baseline, config.textPaint);
    }
}
