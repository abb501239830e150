/*
 * Message center screen with two tabs, comments on the user and likes received, shown as
 * MsgCommentMeFragment and MsgLikeMeFragment in a ViewPager2 under a MagicIndicator. initData
 * styles the status bar, reads the type extra and sets the title. It then calls initMag, which
 * builds and binds the navigator and only afterwards fills the pager through initFragment. The
 * type extra must already be read at that point because it picks the starting tab. The floating
 * music controller is shown while the screen is open and dismissed in onDestroy.
 */
package com.fenvino.android.ui.main.me;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.fenvino.android.databinding.ActivityMsgCenterBinding;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.music.MusicFloatController;
import com.fenvino.android.ui.weight.TransitionPagerTitleView;
import com.fenvino.android.utils.IndicatorBinder;
import com.fenvino.android.video.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import me.fenvino.android.base.BaseTitleDataActivity;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import qiu.niorgai.StatusBarCompat;

/**
 * 消息中心
 */

public class MsgCenterActivity extends BaseTitleDataActivity<ActivityMsgCenterBinding, MsgCenterViewModel> {

    /**
     * createFragment returns these stored instances, so their order must match the titles array
     * and the navigator count of 2.
     */
    List<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * The intent extra replaces this default and may be null; the comparisons put the constant
     * first, so null simply starts on the first tab.
     */
    private String type = "";

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_msg_center;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    private void initFragment() {
        fragments.add(new MsgCommentMeFragment());
        fragments.add(new MsgLikeMeFragment());
        binding.viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        });
        // A type of "0" or "5" opens the likes tab at index 1; any other value stays on the
        // comments tab.
        if("0".equals(type)||"5".equals(type)) {
            binding.viewPager.setCurrentItem(1);
        }
    }

    private void initMag() {

        // The titles are index-aligned with fragments, and getCount below is fixed at 2 to match.
        String[] titles = new String[]{"评论我的", "获得点赞"};

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // In MODE_EXACTLY the indicator keeps this fixed width of 90 instead of following
                // the title width; the height and corner radius are 2dp converted to pixels.
                indicator.setLineWidth(90);
                indicator.setLineHeight(DensityUtils.dp2px(context, 2));
                indicator.setRoundRadius(DensityUtils.dp2px(context, 2));
                indicator.setColors(context.getResources().getColor(R.color.themeblue));

                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int position) {
                TransitionPagerTitleView titleView = new TransitionPagerTitleView(context);
                titleView.setNormalColor(context.getResources().getColor(R.color.gray_989898));
                titleView.setSelectedColor(context.getResources().getColor(R.color.textcolor));
                titleView.setTextSize(16);
                titleView.setText(titles[position]);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = (int) v.getTag();
                        // The captured position selects the page with a smooth scroll.
                        binding.viewPager.setCurrentItem(position, true);
                    }
                });
                titleView.setTag(position);
                return titleView;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });

        binding.magicIndicator.setNavigator(commonNavigator);
        IndicatorBinder.bind(binding.magicIndicator, binding.viewPager);
        initFragment();
    }

    @Override
    public void initData() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        super.initData();
        // This must run before initMag, because initFragment reads type to choose the starting
        // page.
        type = getIntent().getStringExtra("type");
        setmTitileCenter("消息中心");
        setDeliverVisibility(View.INVISIBLE);
        initMag();
        // Shows only the floating music controller, which onDestroy dismisses again.
        MusicFloatController.getInstance().showOnly();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MusicFloatController.getInstance().dissmissFloat();
    }
}
