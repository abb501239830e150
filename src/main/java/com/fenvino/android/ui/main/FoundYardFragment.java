/*
 * Hosts a tab strip and one content container, and swaps in one child fragment per channel from a
 * channel list. The list comes from a static cache, from a cache model or from a network request.
 * Only the first non-empty result is used: it fills channelTitles and fragments, builds the
 * indicator and shows position 0, and later results are dropped because channelTitles is no longer
 * empty. Taps on TabYard, taps on indicator titles and bus events all go through onTabYardChecked,
 * which swaps the fragment, records selectedPosition and starts or pauses playback by channel
 * type. Children are found in the activity's fragment manager by the tag position plus tagOffset.
 */
package com.fenvino.android.ui.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.fenvino.android.callback.FoundScrollListener;
import com.fenvino.android.data.event.RxEvent;
import com.fenvino.android.emoji.ChannelRepository;
import com.fenvino.android.entity.ChannelEntity;
import com.fenvino.android.entity.SchoolyardChannelEntity;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.music.MusicFloatController;
import com.fenvino.android.ui.music.MusicFloatWindow;
import com.fenvino.android.ui.search.home.HomeSearchActivity;
import com.fenvino.android.ui.weight.ScalePagerTitleView;
import com.fenvino.android.ui.weight.TabYard;
import com.fenvino.android.utils.ImageLoader;
import com.fenvino.android.utils.PlayerUtils;
import com.fenvino.android.video.utils.DensityUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.fenvino.android.bus.DisposableManager;
import me.fenvino.android.bus.RxBus;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.model.ModelListener;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.SharedPrefs;
import me.fenvino.android.utils.StringUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 发现fragment，里面有几个小fragment 切换
 */
public class FoundYardFragment extends Fragment implements TabYard.OnTabYardCheckedListener,
        FoundScrollListener {

    /**
     * Runs parallel to fragments, so index i titles the tab for fragments.get(i); a non-zero size
     * also marks the channels as already loaded.
     */
    private ArrayList<String> channelTitles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Added to a position to build a fragment tag, so position 0 becomes "10" and position 1
     * becomes "11"; hideAllFragment and commitAllowingStateLoss must use the same offset.
     */
    private static int tagOffset = 10;
    /**
     * Static, so it is shared by every instance; onTabYardChecked sets it and the bus handler
     * reads it.
     */
    public static int selectedPosition = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_found_yard, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bus subscription starts here and is removed in onDestroy, so it lasts for the whole
        // fragment, not only for its view.
        subscribe();

    }

    private Disposable subscription = null;

    private SchoolyardChannelEntity channelEntity;
    private void subscribe() {
        // Events are handled on the main thread. ACTION_CLICK_VIDEO selects position 1 and, after
        // 100 ms, tells that child to select its own tab 1 if it is a TanMainFragment.
        // ACTION_CLICK_XIAOYUAN returns to position 0. Both assume the channel order matches these
        // fixed indices.
        subscription = RxBus.getDefault()
                .toObservable(RxEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(macbaseEvent -> {
                    // 收到Event事件后的处理
                    if ("ACTION_CLICK_VIDEO".equals(macbaseEvent.getAction())) {
                        onTabYardChecked(1);
                        tabYard.setChecked(1);
                        if (tabYard != null) {
                            // The delay gives the show/add transaction time to commit before the
                            // child fragment is asked to change its tab.
                            tabYard.postDelayed(() -> {
                                if (fragments.size() < 2) return;
                                Fragment playFragment = fragments.get(1);
                                if (playFragment instanceof TanMainFragment)
                                    ((TanMainFragment) playFragment).selectTab(1);
                            }, 100);
                        }
                    } else if ("ACTION_CLICK_XIAOYUAN".equals(macbaseEvent.getAction())) {
                        // Re-selecting position 0 when it is already current is skipped, so the
                        // show/hide and player side effects don't run again.
                        if (selectedPosition != 0) {
                            onTabYardChecked(0);
                            tabYard.setChecked(0);
                        }

                    }
                });
        DisposableManager.add(subscription);
    }

    private void unSubscribe() {
        DisposableManager.remove(subscription);
    }

    /**
     * Builds the children from channelEntity. Titles are appended rather than cleared, so callers
     * only call this while channelTitles is empty. The fragments are cleared only when the list is
     * non-empty; an empty list leaves both lists untouched.
     */
    private void addChannel() {
        LogUtils.d("addChannel===============");
        if (channelEntity != null && channelEntity.getChannelList() != null) {
            List<ChannelEntity> channels = channelEntity.getChannelList();
            if (channels.size() > 0) {
                fragments.clear();
            }
            for (int i = 0; i < channels.size(); i++) {
                channelTitles.add(channels.get(i).getChannelName());
                channels.get(i).getChannelId().equals(channelEntity.getDefaultId());
                addFragment(channels.get(i));
            }
        }
    }

    /**
     * Picks one child per channel by type: "school" gives FoundFragment2, "playGround" gives
     * TanMainFragment, "web" gives WebNetFragment for the channel's web URL, and any other type
     * gives EmptyFragment. Since every channel adds exactly one fragment, indices stay aligned
     * with channelTitles.
     */
    private void addFragment(ChannelEntity channels) {
        if("school".equals(channels.getChannelType())){
            FoundFragment2 founfFraments = new FoundFragment2();
            fragments.add(founfFraments);
        }else if("playGround".equals(channels.getChannelType())){
            fragments.add(new TanMainFragment());
        }else if("web".equals(channels.getChannelType())){
            fragments.add(WebNetFragment.newInstance(channels.getWebUrl()));
        }else{
            fragments.add(new EmptyFragment());
        }
    }

    /**
     * Posts ACTION_AUTO_PLAY on the bus, carrying the channel id that TanMainFragment currently
     * reports as selected.
     */
    private void autoPlay() {
        RxEvent macbaseEvent = new RxEvent("ACTION_AUTO_PLAY", TanMainFragment.Companion.getSelectChannleId());
        RxBus.getDefault().post(macbaseEvent);
    }

    private TabYard tabYard;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because the channel loaders call initMagicIndicator, which
        // needs magicIndicator to be found already.
        initView(view);
        initChannelCacheModel();
    }

    /**
     * Shows the first tab only when at least one fragment exists; otherwise the content area stays
     * empty.
     */
    private void initFragment() {
        if (fragments.size() > 0)
            commitAllowingStateLoss(0);
    }

    private RelativeLayout statusBarView;
    private void initView(View view) {
        statusBarView = view.findViewById(R.id.homeStatueBar);
        DensityUtils.setHeightAndPadding(getContext(), statusBarView);
        navBg = view.findViewById(R.id.nav_bg);
        navBgBottom = view.findViewById(R.id.nav_bg_bottom);

        searchButton = view.findViewById(R.id.btn_serach);
        magicIndicator = view.findViewById(R.id.magicIndicator);
        tabYard = view.findViewById(R.id.tabYard);
        // The initial check on tab 0 matches the fragment that initFragment shows.
        tabYard.setChecked(0);
        tabYard.setOnTabYardCheckedListener(this);
        searchButton.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), HomeSearchActivity.class);
            startActivity(intent);
        });
        setNavBgHeight();
        setNavBgBackground();
    }
    /**
     * Reads the skin name from preferences. A blank or whitespace-only value uses the bundled
     * nav_bg drawable; anything else is loaded as a remote image into navBg, with a placeholder
     * drawable while it loads.
     */
    private void setNavBgBackground() {
        String topBgIcon = SharedPrefs.getInstance().getString("CONFIG_HOME_TOP_SKIN");
        if (StringUtils.isTrimEmpty(topBgIcon)) {
            navBg.setImageResource(R.drawable.nav_bg);
        } else {
            ImageLoader.loadCoverClip(getContext(), "https://files.example/v1/AUTH_PLACEHOLDER/" + topBgIcon, R.drawable.transport, navBg);
        }
    }
    /**
     * Sets navBg to the status bar height plus the dp_135 dimension, so the background also
     * reaches under the status bar; for example 24 px plus 405 px gives 429 px.
     */
    private void setNavBgHeight() {
        int height = DensityUtils.getStatusBarHeight(getContext());
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) navBg.getLayoutParams();
        int height2 = (int) getResources().getDimension(R.dimen.dp_135);
        LogUtils.e("getMeasuredHeight=" + height2);
        layoutParams.height = height + height2;
        navBg.setLayoutParams(layoutParams);
    }
    /**
     * Applies the same status-bar-plus-dp_135 height to navBgBottom.
     */
    private void setNavBgHeight2() {
        int height = DensityUtils.getStatusBarHeight(getContext());
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) navBgBottom.getLayoutParams();
        int height2 = (int) getResources().getDimension(R.dimen.dp_135);
        layoutParams.height = height + height2;
        navBgBottom.setLayoutParams(layoutParams);
    }

    /**
     * Shifts navBgBottom vertically by the given number of pixels, without changing its layout.
     */
    private void setTopBalckTop(int translationY) {
        navBgBottom.setTranslationY(translationY);
    }

    private ImageView navBg;
    private RelativeLayout navBgBottom;
    private ImageView searchButton;
    private ChannelCacheModel cacheModel;
    private ChannelRepository channelRequest;

    /**
     * Network path. Its result is applied only if no titles were loaded yet, so whichever of the
     * static cache, the cache model or this request delivers first is the one used.
     */
    private void getChannel() {
        channelRequest = new ChannelRepository(cacheModel);
        channelRequest.setRequestChannelListener((result) -> {
            if (channelTitles.size() == 0) {
                channelEntity = result;
                addChannel();
                initMagicIndicator();
                initFragment();
            }
        });
        channelRequest.getChannel("fenvino_find");
    }

    /**
     * The static channelCache is applied at once, with no emptiness check because it runs first.
     * The cache model then reports through onSuccess, and its onLoad starts the network request in
     * getChannel; both of these check that channelTitles is still empty.
     */
    private void initChannelCacheModel() {
        if (ChannelRepository.channelCache != null) {
            channelEntity = ChannelRepository.channelCache;
            addChannel();
            initMagicIndicator();
            initFragment();
        }
        cacheModel = ChannelRepository.getChacheMode();

        cacheModel.setiBaseModelListener(new ModelListener<MbaseResponse<SchoolyardChannelEntity>>() {
            @Override
            public void onLoad() {
                getChannel();
            }

            @Override
            public void onSuccess(MbaseResponse<SchoolyardChannelEntity> object, boolean isCache) {
                if (object != null && object.getData() != null && channelTitles.size() == 0) {
                    channelEntity = object.getData();
                    addChannel();
                    initMagicIndicator();
                    initFragment();
                }
            }
        });
        // Starts the cache read and load; the results arrive through the listener set above.
        cacheModel.getRequestChaceDataAndLoad(true);
    }


    /**
     * Hides every child whose tag lies between tagOffset and tagOffset + size - 1, in its own
     * transaction. Committing with state loss allowed means it does not throw if the activity
     * state is already saved.
     */
    private void hideAllFragment() {
        FragmentTransaction mTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag("" + (i + tagOffset));
            if (fragment != null) {
                mTransaction.hide(fragment);
            }
        }
        mTransaction.commitAllowingStateLoss();
    }

    /**
     * After hiding everything, it shows the child at position if it already exists, or adds it
     * under its tag the first time. Each child is therefore created in the container once and only
     * toggled after that. If the child is not found yet, position must be less than
     * fragments.size().
     */
    private void commitAllowingStateLoss(int position) {
        hideAllFragment();
        FragmentTransaction mTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag("" + (position + tagOffset));
        if (fragment != null) {
            mTransaction.show(fragment);
        } else if (position < fragments.size()) { // no channel held at that position: nothing to show
            mTransaction.add(R.id.yardContent, fragments.get(position), "" + (position + tagOffset));
        }
        mTransaction.commitAllowingStateLoss();
    }

    private CommonNavigator navigator;
    private CommonNavigatorAdapter navigatorAdapter;
    private MagicIndicator magicIndicator;

    /**
     * Builds the tab strip from channelTitles; getCount reads the list's size each time, so the
     * titles must be filled before this runs.
     */
    private void initMagicIndicator() {
        int nor = getResources().getColor(R.color.home_tab_normal);
        int sel = getResources().getColor(R.color.home_tab_select);
        navigator = new CommonNavigator(getContext());
        navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return channelTitles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                // Sizes are given in dp and converted to pixels. With MODE_EXACTLY the line stays
                // a fixed 30 dp wide and does not follow the title width.
                indicator.setRoundRadius(DensityUtils.dp2px(getContext(), 2));
                indicator.setLineHeight(DensityUtils.dp2px(getContext(), 4));
                indicator.setLineWidth(DensityUtils.dp2px(getContext(), 30));
                indicator.setYOffset(DensityUtils.dp2px(getContext(), 5));
                indicator.setColors(Color.parseColor("#EB8AC3"));
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ScalePagerTitleView simplePagerTitleView = new ScalePagerTitleView(context);
                simplePagerTitleView.setText(channelTitles.get(index));
                simplePagerTitleView.setNormalSize(16);
                simplePagerTitleView.setSelectedSize(21);
                simplePagerTitleView.setGravity(Gravity.BOTTOM);
                simplePagerTitleView.setNormalColor(nor);
                simplePagerTitleView.setSelectedColor(sel);
                // The click reads back the index stored as the view's tag and goes through
                // onTabYardChecked, the same path used by TabYard taps.
                simplePagerTitleView.setOnClickListener(v -> {
                    int pos = (Integer) v.getTag();
                    onTabYardChecked(pos);
                });
                simplePagerTitleView.setTag(index);
                return simplePagerTitleView;
            }
        };

        navigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(navigator);
    }

    private void magicIndicatorPageSelected(int pos) {
        magicIndicator.onPageSelected(pos);
    }

    /**
     * Falls back to "school" when there is no channel data or the position is out of range, so
     * those taps pause the player and show the music float again.
     */
    private String getChannelTypeByPosition(int position) {
        if (channelEntity != null && channelEntity.getChannelList() != null) {
            if (position < channelEntity.getChannelList().size()) {
                return channelEntity.getChannelList().get(position).getChannelType();
            }
        }
        return "school";
    }

    /**
     * Order of steps: swap the fragment, store the position, then act by type. "playGround" posts
     * auto-play after 100 ms, clears the paused flag and hides both floats. "school" pauses the
     * player after 300 ms and shows the float again. Any other type hides the float. Last, it
     * moves the indicator highlight.
     */
    @Override
    public void onTabYardChecked(int position) {
        commitAllowingStateLoss(position);
        selectedPosition = position;
        String type = getChannelTypeByPosition(position);
        if ("playGround".equals(type)) {
            if (tabYard != null) {
                tabYard.postDelayed(() -> {
                    autoPlay();
                    PlayerUtils.isPaused = false;
                }, 100);
            }
            MusicFloatWindow.hide();
            MusicFloatController.getInstance().dissmissFloatHome(MusicFloatController.playGroundFloatTag);
        } else if ("school".equals(type)) {
            pausePlayer();
            MusicFloatWindow.reShow();
            MusicFloatController.getInstance().dissmissFloatHome(MusicFloatController.schoolFloatTag);
        } else {
            MusicFloatWindow.hide();
        }
        magicIndicatorPageSelected(position);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unSubscribe();
    }

    /**
     * After a 300 ms delay it pauses the player and records the paused state in
     * PlayerUtils.isPaused; it needs tabYard to be set already.
     */
    private void pausePlayer() {
        this.tabYard.postDelayed(new Runnable() {
            @Override
            public void run() {
                PlayerUtils.onPause();
                PlayerUtils.isPaused = true;
            }
        }, 300);
    }

    @Override
    public void onFoundScrollChange(NestedScrollView foundNestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
    }
}
