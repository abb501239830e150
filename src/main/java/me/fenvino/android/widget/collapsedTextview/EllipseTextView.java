package me.fenvino.android.widget.collapsedTextview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that shows its text collapsed to a few lines, ending in an ellipsis; the screen
 * shows the whole text on a click.
 */
public class EllipseTextView extends AppCompatTextView {

    private static final int COLLAPSED_LINES = 3;

    public EllipseTextView(Context context) {
        this(context, null);
    }

    public EllipseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getMaxLines() == Integer.MAX_VALUE) {
            setMaxLines(COLLAPSED_LINES);
        }
        setEllipsize(TextUtils.TruncateAt.END);
    }
}
