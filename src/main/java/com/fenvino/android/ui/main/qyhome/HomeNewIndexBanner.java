/*
 * Shows a rounded image carousel of index banners with a circle indicator and relays taps to an
 * outside listener. setData fills each banner's image path from its resource when present,
 * installs an image adapter and indicator, and registers this view for banner clicks.
 * OnBannerClick forwards each tapped entry and position to the listener stored by
 * setOnBannerListener. Until data arrives with a non-null list, no adapter is installed.
 */
package com.fenvino.android.ui.main.qyhome;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.fenvino.android.entity.BannerEntity;
import com.fenvino.android.entity.CategoryDataEntity;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.weight.Banner;
import com.fenvino.android.utils.ImageLoader;
import com.fenvino.android.video.utils.DensityUtils;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

public class HomeNewIndexBanner extends RelativeLayout implements OnBannerListener<BannerEntity> {

    private Banner banner;
    /**
     * Listener supplied through setOnBannerListener. It stays null until then, and clicks are
     * silently ignored.
     */
    private com.youth.banner.listener.OnBannerListener bannerListener;

    public HomeNewIndexBanner(Context context) {
        this(context, null);
    }

    public HomeNewIndexBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeNewIndexBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.item_home_new_layout_index_banner, this);
        banner = findViewById(R.id.banner);

    }

    public void setData(CategoryDataEntity entity) {
        // When the category has no banner list, the banner keeps whatever it had and no click
        // listener is registered by this call.
        if (entity.getBannerList() != null) {
            List<BannerEntity> dataList = entity.getBannerList();
            for (BannerEntity element : dataList) {
                // Changes the caller's BannerEntity objects in place. Entries whose resource is
                // null keep their current imagePath.
                if (element.getRes() != null)
                    element.setImagePath(element.getRes().getPath());
            }
            // An 8 dp corner radius, converted to pixels for the current screen.
            banner.setBannerRound(DensityUtils.dp2px(getContext(), 8));
            banner.setAdapter(new BannerImageAdapter<BannerEntity>(dataList) {
                @Override
                public void onBindView(BannerImageHolder holder, BannerEntity data, int position, int size) {
                    // Builds the image URL from a fixed base and the entry's image path, passing
                    // the gray divider shape and a rounding value of 8 to the loader.
                    ImageLoader.loadRoundClipMiddle(holder.imageView.getContext(), "https://cdn.example/v1/AUTH_PLACEHOLDER/" + data.getImagePath(), R.drawable.shape_gray_devider, holder.imageView, 8);
                }
            }).setIndicator(new CircleIndicator(getContext()));
            banner.setIndicatorSelectedColor(Color.parseColor("#FFFFFF"));
            // This view stays the banner's listener and reads bannerListener at click time, so the
            // outside listener can be set or replaced in any order relative to setData.
            banner.setOnBannerListener(this);
        }
    }

    public void setOnBannerListener(com.youth.banner.listener.OnBannerListener listener) {
        this.bannerListener = listener;
    }

    @Override
    public void OnBannerClick(BannerEntity data, int position) {
        // Forwarding happens only when an outside listener has been set.
        if (this.bannerListener != null) {
            this.bannerListener.OnBannerClick(data, position);
        }
    }
}
