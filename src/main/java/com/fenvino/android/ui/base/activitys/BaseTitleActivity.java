package com.fenvino.android.ui.base.activitys;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.weight.MylStateLayout;

/**
 * Base of the screens with a title bar: a back button, the title from showTitleCenter() and a
 * right button or right text the screen may show. The screen's own layout (getLayoutById) goes
 * below the bar, then initView() and initDatas() run in that order. showLoading()/hideLoading()
 * cover the content.
 */
public abstract class BaseTitleActivity extends BaseSwipBackActivity {

    protected View titleBar;
    protected TextView titleText;
    protected ImageView backButton;
    protected ImageView rightButton;
    /** The bar's share button (btn_right), shown by the screens that share what they show. */
    protected ImageView shareButton;
    protected TextView tvRight;
    protected View divider;
    private MylStateLayout loadingLayout;

    public abstract int getLayoutById();

    public abstract void initView();

    public abstract void initDatas(Bundle savedInstanceState);

    /** The title shown in the middle of the bar; none by default. */
    public String showTitleCenter() {
        return null;
    }

    @Override
    protected boolean isSwipeBackEnable() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_title);
        FrameLayout content = findViewById(R.id.base_content);
        LayoutInflater.from(this).inflate(getLayoutById(), content, true);
        titleBar = findViewById(R.id.base_title_bar);
        titleText = findViewById(R.id.base_title);
        backButton = findViewById(R.id.base_back);
        rightButton = findViewById(R.id.base_right);
        shareButton = findViewById(R.id.btn_right);
        tvRight = findViewById(R.id.tv_right);
        divider = findViewById(R.id.base_divider);
        loadingLayout = findViewById(R.id.base_state);
        titleText.setText(showTitleCenter());
        backButton.setOnClickListener(v -> onBackPressed());
        initView();
        initDatas(savedInstanceState);
    }

    public void showLoading() {
        loadingLayout.setErrorType(MylStateLayout.NETWORK_LOADING);
    }

    public void hideLoading() {
        loadingLayout.setErrorType(MylStateLayout.HIDE_LAYOUT);
    }
}
