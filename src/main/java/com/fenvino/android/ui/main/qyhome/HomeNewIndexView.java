/*
 * Custom RelativeLayout that inflates the industry index module and fills it from a
 * HomeCategoryEntity. Every constructor leads into initView, which binds the child views, attaches
 * a HomeIndexProAtuoAdapter to an auto-polling list and makes the whole container clickable.
 * setData writes the titles and keeps the entity for that click handler. It then fills two
 * sections from the applet data: a monthly industry index with its list of entries, and a develop
 * index with a cover, a trend image, a name and a value. Each section is skipped when its part of
 * the entity is null.
 */
package com.fenvino.android.ui.main.qyhome;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.fenvino.android.entity.HomeCategoryEntity;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.main.found.FoundTitleClickListener;
import com.fenvino.android.ui.view.AutoPollRecyclerView;
import com.fenvino.android.utils.ImageLoader;
import com.fenvino.android.utils.NavigationUtils;

import me.fenvino.android.utils.StringUtils;

/**
 * 行业指数
 */
public class HomeNewIndexView extends RelativeLayout {
    private RelativeLayout containerLayout;
    private ImageView monthCoverImage;//月份封面
    private ImageView jdCoverImage; //经济指数封面
    private ImageView trendImage; //经济指数趋势图

    private AutoPollRecyclerView indexRecycler;

    private TextView titleView;
    private TextView subtitleView;
    private TextView industryIndexTitleView;
    private TextView industryIndexMonthView; //月份指数内容
    private TextView indexNameView; //经济指数title
    private TextView indexValueView; //经济指数值
    private HomeIndexProAtuoAdapter proAdapter;

    /**
     * Set by setData and read by the container click handler. It stays null until the first
     * non-null setData, so clicks before then do nothing.
     */
    private HomeCategoryEntity categoryEntity;

    public HomeNewIndexView(Context context) {
        this(context, null);
    }

    public HomeNewIndexView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeNewIndexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.item_home_new_layout_index, this);
        containerLayout = findViewById(R.id.container);
        titleView = findViewById(R.id.tv_title);
        subtitleView = findViewById(R.id.tv_subtitle);

        monthCoverImage = findViewById(R.id.iv_index_month);
        jdCoverImage = findViewById(R.id.iv_jd);
        trendImage = findViewById(R.id.iv_trendImg);
        indexRecycler = findViewById(R.id.recycler_index);
        industryIndexTitleView = findViewById(R.id.tv_yezs);
        industryIndexMonthView = findViewById(R.id.tv_index_month);

        indexNameView = findViewById(R.id.tv_zs_lable);
        indexValueView = findViewById(R.id.tv_zs_value);


        new HomeIndexProAdapter();
        // Nested scrolling is turned off, and the adapter starts with no data; setData fills it
        // later through setList.
        indexRecycler.setNestedScrollingEnabled(false);
        indexRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        proAdapter = new HomeIndexProAtuoAdapter(null);

        indexRecycler.setAdapter(proAdapter);


        // Navigation needs both the stored entity and its applet data. The target is read at click
        // time, so a later setData changes where a click goes.
        containerLayout.setOnClickListener(v -> {
            //点击 整个行业指数模块
            if (categoryEntity != null && categoryEntity.getAppletData() != null) {
                NavigationUtils.go2MyappletItem(getContext(), categoryEntity.getAppletData().getJumpApplet());
            }
        });
    }

    public void setData(HomeCategoryEntity data) {

        // A null entity is ignored, which leaves the previous texts, images and stored entity in
        // place.
        if (data == null) {
            return;
        }

        titleView.setText(data.getCategoryTitle());
        subtitleView.setText(data.getSubTitle());
        this.categoryEntity = data;
        if (data.getAppletData() != null) {
            //行业指数部分
            if (data.getAppletData().getIndustryIndex() != null) {
                industryIndexTitleView.setText(data.getAppletData().getIndustryIndex().getTitle());
                String coverImgUrl = data.getAppletData().getIndustryIndex().getCover();
                // A relative cover path is joined onto a fixed file-server base path and loaded
                // with 3.0 rounded corners and a gray placeholder. An empty path shows a local
                // blue drawable instead.
                if (!StringUtils.isEmpty(coverImgUrl)) {
                    String coverImgFullUrl = "https://files.example" + "/v1/" + "AUTH_YOUR_ACCOUNT_ID/" + coverImgUrl;
                    ImageLoader.loadRoundClipMiddle(getContext(), coverImgFullUrl, R.drawable.shape_gray_devider, monthCoverImage, 3.0F);
                } else {
                    monthCoverImage.setImageResource(R.drawable.yuanjiao_4_blue_038);
                }
                industryIndexMonthView.setText(data.getAppletData().getIndustryIndex().getCoverContent());
                proAdapter.setList(data.getAppletData().getIndustryIndex().getIndexList());
                // setList runs before this check, even for a null list. start() is called only
                // with more than four entries: five entries call it, and four or fewer do not.
                if (data.getAppletData().getIndustryIndex().getIndexList() != null
                        && data.getAppletData().getIndustryIndex().getIndexList().size() > 4) {
                    indexRecycler.start();
                }

            }

            if (data.getAppletData().getDevelopIndex() != null) {
                String coverImgUrl = data.getAppletData().getDevelopIndex().getCover();
                // Unlike the monthly cover, an empty develop cover has no fallback, so the image
                // view keeps whatever it showed before.
                if (!StringUtils.isEmpty(coverImgUrl)) {
                    String coverImgFullUrl = "https://files.example" + "/v1/" + "AUTH_YOUR_ACCOUNT_ID/" + coverImgUrl;
                    ImageLoader.loadRoundClipMiddle(getContext(), coverImgFullUrl, R.drawable.shape_gray_devider, jdCoverImage, 3.0F);
                }

                String trendImgUrl = data.getAppletData().getDevelopIndex().getTrendImg();
                // The trend image uses the cover-style loader without a corner radius, with the
                // same base path and placeholder.
                if (!StringUtils.isEmpty(trendImgUrl)) {
                    String trendImgFullUrl = "https://files.example" + "/v1/" + "AUTH_YOUR_ACCOUNT_ID/" + trendImgUrl;
                    ImageLoader.loadCoverClipMiddle(getContext(), trendImgFullUrl, R.drawable.shape_gray_devider, trendImage);
                }

                indexNameView.setText(data.getAppletData().getDevelopIndex().getIndexName());
                indexValueView.setText(data.getAppletData().getDevelopIndex().getIndexValue());
            }

        }
    }

    public void setFoundTitleClickListener(FoundTitleClickListener foundTitleClickListener) {
    }


}
