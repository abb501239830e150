package com.fenvino.android.ui.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenvino.android.qiyin.R;
import com.fenvino.android.utils.ImageLoader;

import java.util.List;

/**
 * A row of round avatars, each overlapping the one after it by a third; setDataReverse puts the
 * first avatar on top.
 */
public class OverlayAvatarView extends FrameLayout {

    public OverlayAvatarView(Context context) {
        super(context);
    }

    public OverlayAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDataReverse(List<String> avatarUrls) {
        removeAllViews();
        if (avatarUrls == null) {
            return;
        }
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        for (int i = avatarUrls.size() - 1; i >= 0; i--) {
            ImageView avatar = new ImageView(getContext());
            LayoutParams params = new LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL);
            params.leftMargin = i * size * 2 / 3;
            addView(avatar, params);
            ImageLoader.loadCircle(getContext(), avatarUrls.get(i), R.drawable.head, avatar);
        }
    }
}
