/*
 * Builds its own views in code: a row holding the search field and a cancel label, with a text
 * view below it for result names. Text changes, the keyboard's search action and the cancel tap go
 * to one SearchViewListener. With no listener set, only the local clearing happens.
 * setSearchResult stores the result and writes each found chat's display name into the lower text
 * view.
 */
package com.fenvino.android.ui.im.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvino.android.ui.im.ImChatListAdapter;
import com.fenvino.app.im.entity.ChatInfo;
import com.fenvino.app.im.entity.ImSearchResult;

/**
 * The search bar over the chat list: typing asks for suggestions, the keyboard's search key runs
 * the search, 取消 closes the bar; the screen hands the result back with setSearchResult, which
 * lists the names found under the bar.
 */
public class SearchView extends LinearLayout {

    public interface SearchViewListener {
        void onRefreshAutoComplete(String text);

        void onSearch(String text);

        void onCancle();
    }

    private final EditText input;
    private final TextView results;
    /**
     * Optional; each callback checks it for null first.
     */
    private SearchViewListener listener;
    private ImSearchResult searchResult;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        input = new EditText(context);
        input.setSingleLine();
        input.setHint("搜索");
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Zero width with weight 1 gives the field all of the row's width that the cancel label
        // leaves.
        bar.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        // 12dp in pixels. At density 2.0 this gives 24px, used on all sides of the cancel label
        // and on three sides of the results.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        cancel.setPadding(padding, padding, padding, padding);
        bar.addView(cancel);
        results = new TextView(context);
        results.setPadding(padding, 0, padding, padding);
        addView(results);

        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    // Runs on every edit, including the clearing done by cancel.
                    listener.onRefreshAutoComplete(s.toString());
                }
            }
        });
        input.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH && listener != null) {
                // The search text is trimmed, unlike the autocomplete text. Returning true
                // consumes the action. Other actions, or no listener, return false and get default
                // handling.
                listener.onSearch(input.getText().toString().trim());
                return true;
            }
            return false;
        });
        cancel.setOnClickListener(v -> {
            // This clearing fires onRefreshAutoComplete("") before onCancle is called.
            input.setText("");
            results.setText("");
            if (listener != null) {
                listener.onCancle();
            }
        });
    }

    public void setSearchViewListener(SearchViewListener listener) {
        this.listener = listener;
    }

    /** Shows the names of the conversations found, one a line. */
    public void setSearchResult(ImSearchResult searchResult) {
        this.searchResult = searchResult;
        StringBuilder names = new StringBuilder();
        // searchResult and its chat list must not be null. An empty list clears the results text.
        for (ChatInfo chat : searchResult.getChats()) {
            // A newline goes only between names: three chats give A, B and C on three lines with
            // no trailing break.
            if (names.length() > 0) names.append('\n');
            names.append(ImChatListAdapter.chatName(chat));
        }
        results.setText(names);
    }
}
