/*
 * Builds, through XPopup's CenterPopupView, a centred popup that formats one room's channel into
 * the dialogs_live_tip string once its view is created. The entity is only read in onCreate, so it
 * must be set and non-null by the time the popup is shown.
 */
package com.fenvino.android.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenvino.android.entity.LiveRecommedEntity;
import com.fenvino.android.qiyin.R;
import com.lxj.xpopup.core.CenterPopupView;

/** Points to a recommended live room (its channel); the button closes it. */
public class LiveTipDialog extends CenterPopupView {
    private final LiveRecommedEntity live;

    public LiveTipDialog(@NonNull Context context, LiveRecommedEntity live) {
        super(context);
        this.live = live;
    }

    @Override
    protected int getImplLayoutId() {
        // RecommendTipDialog uses this same layout, so a change to it affects both popups.
        return R.layout.live_tip_dialog;
    }

    @Override
    protected void onCreate() {
        ((TextView) findViewById(R.id.live_tip_text)).setText(getContext().getString(R.string.dialogs_live_tip, live.getChannel()));
        findViewById(R.id.live_tip_close).setOnClickListener(v -> dismiss());
    }
}
