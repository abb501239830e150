package com.fenvino.android.ui.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Rich text that folds to a few lines with a 全文 / 收起 switch below it when it is longer;
 * setNoCollapsedText shows it whole without the switch.
 */
public class RichCollapsedTextLayout extends LinearLayout {

    private static final int COLLAPSED_LINES = 3;

    private final RichTextLayout textView;
    private final TextView toggle;
    private boolean collapsible = true;
    private boolean expanded;

    public RichCollapsedTextLayout(Context context) {
        this(context, null);
    }

    public RichCollapsedTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        textView = new RichTextLayout(context);
        toggle = new TextView(context);
        toggle.setVisibility(GONE);
        addView(textView);
        addView(toggle);
        toggle.setOnClickListener(v -> {
            expanded = !expanded;
            apply();
        });
    }

    public void setText(String content, List<?> links) {
        expanded = false;
        textView.setText(content, links);
        textView.post(this::apply);
        apply();
    }

    public CharSequence getText() {
        return textView.getText();
    }

    public void setTextSize(int sizeSp) {
        textView.setTextSize(sizeSp);
    }

    /** Always shows the whole text, with no switch. */
    public void setNoCollapsedText() {
        collapsible = false;
        apply();
    }

    private void apply() {
        boolean fold = collapsible && textView.getLineCount() > COLLAPSED_LINES;
        textView.setMaxLines(fold && !expanded ? COLLAPSED_LINES : Integer.MAX_VALUE);
        toggle.setVisibility(fold ? View.VISIBLE : View.GONE);
        toggle.setText(expanded ? "收起" : "全文");
    }
}
