package com.fenvino.android.ui.weight;

import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.List;

/**
 * The text of a dynamic or comment: web addresses in it become links, and #topic# and @name
 * stand out in the link colour.
 */
public class RichTextLayout extends AppCompatTextView {

    public RichTextLayout(Context context) {
        super(context);
    }

    public RichTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the content; the links are found in the text itself, so the server's list is not read. */
    public void setText(String content, List<?> links) {
        SpannableString text = new SpannableString(content == null ? "" : content);
        Linkify.addLinks(text, Linkify.WEB_URLS);
        Linkify.addLinks(text, java.util.regex.Pattern.compile("#[^#\\s]+#|@[^\\s@]+"), null);
        setText(text);
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
