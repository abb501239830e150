/*
 * A centred XPopup whose message is built in onCreate from the nickname and count given to the
 * constructor. Its one button closes it.
 */
package com.fenvino.android.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenvino.android.qiyin.R;
import com.lxj.xpopup.core.CenterPopupView;

/** Tells the user how many likes they have received in all. */
public class LikeGetDialog extends CenterPopupView {
    private final String nickName;
    private final String count;

    public LikeGetDialog(@NonNull Context context, String nickName, String count) {
        super(context);
        this.nickName = nickName;
        this.count = count;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.like_get_dialog;
    }

    @Override
    protected void onCreate() {
        TextView text = findViewById(R.id.like_get_dialog_text);
        // nickName and count fill the resource's format arguments as the first and second. count
        // is passed as a String, so it is shown as the caller formatted it.
        text.setText(getContext().getString(R.string.dialogs_like_get, nickName, count));
        findViewById(R.id.like_get_dialog_sure).setOnClickListener(v -> dismiss());
    }
}
