/*
 * Builds a centred XPopup on the live_tip_dialog layout. In onCreate it formats each room's
 * channel into the dialogs_live_tip string and joins the results with newlines into the one text
 * view.
 */
package com.fenvino.android.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenvino.android.entity.LiveRecommedEntity;
import com.fenvino.android.qiyin.R;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.List;

/** Lists the recommended live rooms (one channel a line); only its button closes it. */
public class RecommendTipDialog extends CenterPopupView {
    private final List<LiveRecommedEntity> recommend;

    public RecommendTipDialog(@NonNull Context context, List<LiveRecommedEntity> recommend) {
        super(context);
        this.recommend = recommend;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.live_tip_dialog;
    }

    @Override
    protected void onCreate() {
        StringBuilder channels = new StringBuilder();
        for (LiveRecommedEntity live : recommend) {
            // A newline goes before every line but the first, so two rooms give two lines with no
            // trailing break; an empty list leaves the text empty.
            if (channels.length() > 0) channels.append('\n');
            channels.append(getContext().getString(R.string.dialogs_live_tip, live.getChannel()));
        }
        ((TextView) findViewById(R.id.live_tip_text)).setText(channels);
        findViewById(R.id.live_tip_close).setOnClickListener(v -> dismiss());
    }
}
