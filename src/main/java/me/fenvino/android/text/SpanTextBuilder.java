package me.fenvino.android.text;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

/**
 * A SpannableStringBuilder that appends a piece of text styled with one span.
 */
public class SpanTextBuilder extends SpannableStringBuilder {

    public SpanTextBuilder append(CharSequence text, Object span) {
        append(text, span, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }
}
