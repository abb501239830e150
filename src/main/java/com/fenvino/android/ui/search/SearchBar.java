/*
 * A horizontal layout holding one single-line EditText, built in code, whose keyboard action is
 * set to search. Two listeners on the field forward to a SearchListener: the editor action passes
 * the current text to search, and a text watcher calls clear whenever the text becomes empty. Both
 * check for a null listener, so events that come before setSearchListener are dropped.
 */
package com.fenvino.android.ui.search;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A search field: the keyboard's search key hands the typed word to the listener's search, and
 * emptying the field calls its clear.
 */
public class SearchBar extends LinearLayout {

    public interface SearchListener {
        void search(String key);

        void clear();
    }

    /**
     * The field is public so hosts can set its text directly, and setting it to empty text also
     * triggers clear.
     */
    public final EditText search_word;
    private SearchListener searchListener;

    public SearchBar(Context context) {
        this(context, null);
    }

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        search_word = new EditText(context);
        search_word.setSingleLine();
        search_word.setHint("搜索");
        search_word.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        addView(search_word, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The listener returns true only for the search action with a listener set, which marks
        // the event as handled. Other actions keep the keyboard's default handling.
        search_word.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH && searchListener != null) {
                // The text is passed untrimmed and may be empty, so the listener must decide what
                // to do with blank input.
                searchListener.search(search_word.getText().toString());
                return true;
            }
            return false;
        });
        search_word.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // clear fires after every edit that leaves the field empty, setText("") included,
                // but not for text made only of spaces.
                if (s.length() == 0 && searchListener != null) {
                    searchListener.clear();
                }
            }
        });
    }

    public SearchListener getSearchListener() {
        return searchListener;
    }

    public void setSearchListener(SearchListener searchListener) {
        this.searchListener = searchListener;
    }
}
