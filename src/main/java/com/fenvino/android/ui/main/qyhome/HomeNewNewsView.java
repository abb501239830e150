/*
 * Custom RelativeLayout that shows a news module: a cover image, a scrolling marquee of news items
 * and a "more" button. initView binds the views and attaches a NewsAdapter to the marquee; tapping
 * a news item opens its detail page by dynamic id. setData replaces the news list, stores the jump
 * applet for getJumpApplet and loads the cover. The more button forwards to a listener supplied
 * through setFoundTitleClickListener.
 */
package com.fenvino.android.ui.main.qyhome;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvino.android.entity.CategoryDataEntity;
import com.fenvino.android.entity.MyAppletsEntity;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.main.found.FoundTitleClickListener;
import com.fenvino.android.utils.ImageLoader;
import com.fenvino.android.utils.NavigationUtils;
import com.stx.xmarqueeview.XMarqueeView;

import java.util.ArrayList;

import me.fenvino.android.utils.StringUtils;

public class HomeNewNewsView extends RelativeLayout {
    private FoundTitleClickListener titleClickListener;
    private MyAppletsEntity.Applets jumpApplet;

    private TextView moreButton;
    private ImageView coverImage;
    private XMarqueeView marqueeView;

    private NewsAdapter newsAdapter;

    public HomeNewNewsView(Context context) {
        this(context, null);
    }

    public HomeNewNewsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeNewNewsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.item_home_new_layout_news, this);

        moreButton = findViewById(R.id.btn_more);
        coverImage = findViewById(R.id.iv_cover);
        marqueeView = findViewById(R.id.marqueeview);

        newsAdapter = new NewsAdapter(new ArrayList<>());
        marqueeView.setAdapter(newsAdapter);

        // The position indexes the adapter's current data, so it refers to the list last passed to
        // setData.
        newsAdapter.setOnItemClickListerner((parent, v, position) -> {
            NavigationUtils.go2NewsDetail(getContext(), newsAdapter.getData().get(position).getDynamicId());
        });

        // Nothing happens until a listener is set. The view is tagged "news" before the callback,
        // so a shared listener can tell which module's button was pressed.
        moreButton.setOnClickListener(v -> {
            if (titleClickListener != null){
                if (moreButton.getVisibility() == View.VISIBLE) {
                    v.setTag("news");
                    titleClickListener.onTitleClick(v);
                }
            }
        });
    }

    public MyAppletsEntity.Applets getJumpApplet() {
        return jumpApplet;
    }

    public void setData(CategoryDataEntity data) {
        if (data == null) {
            return;
        }
        // The jump applet is overwritten even when it is null. A null news list or an empty cover
        // leaves the previous items or image in place.
        jumpApplet = data.getJumpApplet();
        //滚动播报
        if (data.getNewsList() != null)
            newsAdapter.setData(data.getNewsList());

        //封面
        if (!StringUtils.isEmpty(data.getCover())) {
            ImageLoader.loadCoverClipMiddle(getContext(), "https://files.example" + "/v1/" + "AUTH_YOUR_ACCOUNT_ID/" + data.getCover(), R.drawable.shape_gray_devider, coverImage);
        }

    }

    public void setFoundTitleClickListener(FoundTitleClickListener foundTitleClickListener) {
        this.titleClickListener = foundTitleClickListener;
    }


}
