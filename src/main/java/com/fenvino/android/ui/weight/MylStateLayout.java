package com.fenvino.android.ui.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Covers a list or page while it has nothing to show: the error type picks the state.
 * 1 network error, 2 loading, 4 content (the layout hides), 3, 5, 7 and any other value empty,
 * with the text given by setStateContent (the server's desc) or a default. A tap on the error or
 * empty state reaches the layout click listener, which screens use to load again.
 */
public class MylStateLayout extends FrameLayout {

    public static final int NETWORK_ERROR = 1;
    public static final int NETWORK_LOADING = 2;
    public static final int HIDE_LAYOUT = 4;

    private final ProgressBar progressBar;
    private final TextView messageView;
    private int errorType = HIDE_LAYOUT;
    private String stateContent;
    private OnClickListener layoutClickListener;

    public MylStateLayout(Context context) {
        this(context, null);
    }

    public MylStateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        box.addView(progressBar);
        box.addView(messageView);
        addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        super.setOnClickListener(v -> {
            if (layoutClickListener != null && errorType != NETWORK_LOADING) {
                layoutClickListener.onClick(v);
            }
        });
        setErrorType(HIDE_LAYOUT);
    }

    public int getErrorType() {
        return errorType;
    }

    public void setErrorType(int type) {
        errorType = type;
        setVisibility(type == HIDE_LAYOUT ? View.GONE : View.VISIBLE);
        progressBar.setVisibility(type == NETWORK_LOADING ? View.VISIBLE : View.GONE);
        if (type == NETWORK_ERROR) {
            messageView.setText("网络异常，点击重试");
        } else if (type == NETWORK_LOADING) {
            messageView.setText("加载中…");
        } else {
            messageView.setText(stateContent == null || stateContent.trim().isEmpty() ? "暂无内容" : stateContent);
        }
    }

    /** The text of the empty state, e.g. the server's desc. */
    public void setStateContent(String content) {
        stateContent = content;
        if (errorType != NETWORK_ERROR && errorType != NETWORK_LOADING) {
            setErrorType(errorType);
        }
    }

    public void setOnLayoutClickListener(OnClickListener listener) {
        layoutClickListener = listener;
    }
}
