/*
 * The view owns one Progress drawable and draws it to fill its own bounds. Progress keeps the
 * timing state and reads the clock at each draw, so no timer runs. While a part is running, draw
 * invalidates again, which makes a frame loop that stops once startedAt returns to -1. partTimes
 * is cumulative: parts of 1200 ms and 800 ms give [1200, 2000].
 */
package com.fenvino.android.video.videoweight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The recorder's capture button: a ring (its progress drawable) that fills over total ms while
 * recording runs. Each pause ends a part; partTimes holds the ms recorded when each part ended,
 * and the last part can be taken back.
 */
public class CircularProgressView extends View {

    public final List<Long> partTimes = new ArrayList<>();
    private final Progress progress = new Progress();
    /**
     * Starts at 1 so the sweep division is defined before setTotal is called.
     */
    private int total = 1;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Together with verifyDrawable, this lets the drawable's invalidateSelf redraw this view.
        progress.setCallback(this);
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public Drawable getProgressDrawable() {
        return progress;
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == progress || super.verifyDrawable(who);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Bounds are set at each draw, so the ring follows any size change.
        progress.setBounds(0, 0, getWidth(), getHeight());
        progress.draw(canvas);
    }

    public class Progress extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF ring = new RectF();
        /** The ms recorded before the running part. */
        private long recorded;
        /** When the running part started; -1 while paused. */
        private long startedAt = -1;

        Progress() {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(8);
            paint.setColor(0xFFFF4040);
        }

        public void start() {
            recorded = 0;
            partTimes.clear();
            resume();
        }

        public void pause() {
            // Pausing while already paused returns early and adds no duplicate entry.
            if (startedAt < 0) return;
            recorded += SystemClock.uptimeMillis() - startedAt;
            startedAt = -1;
            // Appends the cumulative total, not the length of the part.
            partTimes.add(recorded);
            invalidateSelf();
        }

        public void resume() {
            // Sets a new start time; recorded already holds the earlier parts.
            startedAt = SystemClock.uptimeMillis();
            invalidateSelf();
        }

        public void DelLastPart() {
            if (!partTimes.isEmpty()) partTimes.remove(partTimes.size() - 1);
            // Goes back to the end of the part now last: [1200, 2000] becomes [1200] with recorded
            // 1200. It also stops any running part.
            recorded = partTimes.isEmpty() ? 0 : partTimes.get(partTimes.size() - 1);
            startedAt = -1;
            invalidateSelf();
        }

        @Override
        public void draw(Canvas canvas) {
            // The earlier parts plus the running part, if any.
            long elapsed = recorded + (startedAt < 0 ? 0 : SystemClock.uptimeMillis() - startedAt);
            ring.set(getBounds());
            // Insetting by the stroke width keeps the stroke inside the bounds.
            ring.inset(paint.getStrokeWidth(), paint.getStrokeWidth());
            // The sweep starts at the top and is capped at total. With total 10000 and elapsed
            // 2500, it is 360 × 2500 / 10000 = 90°.
            canvas.drawArc(ring, -90, 360f * Math.min(elapsed, total) / total, false, paint);
            if (startedAt >= 0) invalidateSelf();
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
