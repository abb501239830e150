/*
 * Draws one-pixel gray lines between list items. getItemOffsets reserves a pixel below each item,
 * and also to its right in grid mode. onDraw paints those reserved strips, beneath the items. The
 * flag both is fixed when the decoration is built.
 */
package me.fenvino.android.binding.viewadapter.recyclerview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A thin gray line below each item of a list; with both set, also one at the right of each item,
 * which divides the cells of a grid.
 */
public class GrayItemLine extends RecyclerView.ItemDecoration {

    private static final int LINE = 1;
    private final Paint paint = new Paint();
    private final boolean both;

    public GrayItemLine() {
        this(false);
    }

    public GrayItemLine(boolean both) {
        this.both = both;
        paint.setColor(0xFFE5E5E5);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Reserving the space keeps lines off item content; e.g. in grid mode each item gets 1px
        // on the right and 1px below.
        outRect.set(0, 0, both ? LINE : 0, LINE);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // In grid mode the bottom line runs one pixel past the right edge, which fills the
            // corner where the two lines meet.
            canvas.drawRect(child.getLeft(), child.getBottom(), child.getRight() + (both ? LINE : 0),
                    child.getBottom() + LINE, paint);
            if (both) {
                canvas.drawRect(child.getRight(), child.getTop(), child.getRight() + LINE, child.getBottom(), paint);
            }
        }
    }
}
