package com.fenvino.android.ui.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenvino.android.entity.IdentityEntity;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.utils.ImageLoader;

/**
 * A round avatar with the user's identity badge at its lower right. Callers load the avatar into
 * getHeadImageView(); setIdentityInfo shows the badge of the identity, or hides it for none.
 */
public class MylHeadImageView extends FrameLayout {

    private static final String BADGE_URL = "https://files.example/v1/AUTH_ACCOUNT_ID/";

    private final ImageView headImageView;
    private final ImageView identityView;
    private IdentityEntity identityInfo;

    public MylHeadImageView(Context context) {
        this(context, null);
    }

    public MylHeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headImageView = new ImageView(context);
        identityView = new ImageView(context);
        addView(headImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        int badge = (int) (14 * getResources().getDisplayMetrics().density);
        addView(identityView, new LayoutParams(badge, badge, Gravity.END | Gravity.BOTTOM));
        identityView.setVisibility(View.GONE);
    }

    public ImageView getHeadImageView() {
        return headImageView;
    }

    /** Avatar size in px, centred in the view. */
    public void setmBigImageWidth(int width) {
        headImageView.setLayoutParams(new LayoutParams(width, width, Gravity.CENTER));
    }

    /** Badge size in px. */
    public void setmSmallImageWidth(int width) {
        identityView.setLayoutParams(new LayoutParams(width, width, Gravity.END | Gravity.BOTTOM));
    }

    public IdentityEntity getIdentityInfo() {
        return identityInfo;
    }

    public void setIdentityInfo(IdentityEntity identity) {
        identityInfo = identity;
        if (identity == null || identity.getCapacityPath() == null || identity.getCapacityPath().trim().isEmpty()) {
            identityView.setVisibility(View.GONE);
            return;
        }
        identityView.setVisibility(View.VISIBLE);
        ImageLoader.loadCircle(getContext(), BADGE_URL + identity.getCapacityPath(), R.drawable.transport, identityView);
    }
}
