/*
 * Shows a rounded image carousel of company banners with a circle indicator and forwards taps to
 * an outside listener. setData copies each banner's resource path into its image path, sets up the
 * banner and its adapter, and registers this view as the banner's click listener. OnBannerClick
 * then passes the tapped entry and its position on to the listener set through
 * setOnBannerListener.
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

public class HomeNewCompanyBanner extends RelativeLayout implements OnBannerListener<BannerEntity> {

    private Banner banner;
    /**
     * Raw OnBannerListener supplied from outside. Until setOnBannerListener is called it is null,
     * and clicks are dropped.
     */
    private OnBannerListener bannerListener;

    public HomeNewCompanyBanner(Context context) {
        this(context, null);
    }

    public HomeNewCompanyBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeNewCompanyBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.item_home_new_layout_company_banner, this);
        banner = findViewById(R.id.banner);

    }

    public void setData(CategoryDataEntity entity) {
        // A null banner list leaves the carousel untouched: this call sets no adapter, indicator
        // or click listener.
        if (entity.getBannerList() != null) {
            List<BannerEntity> dataList = entity.getBannerList();
            for (BannerEntity element : dataList) {
                // Writes into the entries of the given list itself. Entries without a resource
                // keep their existing imagePath.
                if (element.getRes() != null)
                    element.setImagePath(element.getRes().getPath());
            }
            // Corner rounding of 8 dp, converted to pixels for the device density.
            banner.setBannerRound(DensityUtils.dp2px(getContext(), 8));
            banner.setAdapter(new BannerImageAdapter<BannerEntity>(dataList) {
                @Override
                public void onBindView(BannerImageHolder holder, BannerEntity data, int position, int size) {
                    // Each image path is appended to a fixed base URL. The gray divider shape and
                    // a rounding value of 8 are passed to the loader.
                    ImageLoader.loadRoundClipMiddle(holder.imageView.getContext(), "https://cdn.example/v1/AUTH_PLACEHOLDER/" + data.getImagePath(), R.drawable.shape_gray_devider, holder.imageView, 8);
                }
            }).setIndicator(new CircleIndicator(getContext()));
            banner.setIndicatorSelectedColor(Color.parseColor("#FFFFFF"));
            // Registers this view rather than bannerListener, so a listener set before or after
            // setData still receives the clicks.
            banner.setOnBannerListener(this);
        }
    }

    public void setOnBannerListener(OnBannerListener listener) {
        this.bannerListener = listener;
    }

    @Override
    public void OnBannerClick(BannerEntity data, int position) {
        if (this.bannerListener != null) {
            this.bannerListener.OnBannerClick(data, position);
        }
    }
}
