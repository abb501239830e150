/*
 * Builds the view tree in the constructor (this layout, then containerView, then editText) and
 * hooks two listeners to the field. Both listeners read onSearchListener only when an event fires,
 * so the listener can be set or swapped after construction, and while it is null both events do
 * nothing. setHeight resizes the inner container rather than this outer layout.
 */
package com.fenvino.android.ui.search.home;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A search box: an edit field in a container. The keyboard's search key hands the typed word to
 * onSearchListener's search, and emptying the field calls its clear.
 */
public class SearchBox extends LinearLayout {

    public interface OnSearchListener {
        void search(String word);

        void clear();
    }

    public final LinearLayout containerView;
    public final EditText editText;
    public OnSearchListener onSearchListener;

    public SearchBox(Context context) {
        this(context, null);
    }

    public SearchBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        containerView = new LinearLayout(context);
        containerView.setGravity(Gravity.CENTER_VERTICAL);
        editText = new EditText(context);
        editText.setSingleLine();
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // LayoutParams here is LinearLayout's nested class, inherited by SearchBox, so the same
        // type serves both addView calls.
        containerView.addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(containerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editText.setOnEditorActionListener((v, actionId, event) -> {
            // Any other action id, or no listener yet, returns false so the EditText keeps its
            // default handling of the key.
            if (actionId == EditorInfo.IME_ACTION_SEARCH && onSearchListener != null) {
                // The text goes out untrimmed and may be empty, as pressing search on a blank
                // field shows.
                onSearchListener.search(editText.getText().toString());
                return true;
            }
            return false;
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit that leaves the field empty, a setText("") included;
                // deleting the last character of "a" calls clear once.
                if (s.length() == 0 && onSearchListener != null) {
                    onSearchListener.clear();
                }
            }
        });
    }

    /** The box's height in pixels. */
    public void setHeight(int height) {
        // Never null here, since the constructor added containerView with explicit LayoutParams.
        ViewGroup.LayoutParams params = containerView.getLayoutParams();
        params.height = height;
        containerView.setLayoutParams(params);
    }
}
