/*
 * Shows a bottom popup with two pages, comments and likes, for one dynamic item, along with a tab
 * indicator, a hot/time sort toggle, a like button and a button that opens comment input. onCreate
 * must run before anything else, because it finds the views, builds the two fragments inside a
 * ViewPager2, wires the indicator and subscribes to the RxBus. A new comment goes from InputPop
 * through commitComent to the server, and CommentCommitObserver then calls dealCommentData, which
 * builds a local CommentsEntity, puts it in the comment page and updates the counts. The shared
 * dynamicInfo bean is edited in place (like flag, counts, preview comments), and every count
 * change is posted as an ACTION_COM_HOME event.
 */
package com.fenvino.android.ui.comment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.fenvino.android.data.evnet.CommentEvent;
import com.fenvino.android.data.event.RxEvent;
import com.fenvino.android.data.source.http.service.CommentApi;
import com.fenvino.android.account.ImAccountUtil;
import com.fenvino.android.account.AccountInfoLoader;
import com.fenvino.android.emoji.LikeRequest;
import com.fenvino.android.entity.CommentRespEntity;
import com.fenvino.android.entity.CommentsEntity;
import com.fenvino.android.entity.IdentityEntity;
import com.fenvino.android.entity.MainRecycDataEntity;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.weight.TransitionPagerTitleView;
import com.fenvino.android.utils.IndicatorBinder;
import com.fenvino.android.video.utils.DensityUtils;
import com.fenvino.videoid.fragment.LikeFragment;

import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.bus.DisposableManager;
import me.fenvino.android.bus.RxBus;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.config.AppConstants;
import me.fenvino.android.utils.SharedPrefs;
import me.fenvino.android.utils.StringUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class CommentListPop extends BottomPopupView implements View.OnClickListener {
    Context context;
    private Disposable subscription;
    private MagicIndicator magicIndicator;
    /**
     * Holds two tab labels: index 0 is the comment count and index 1 the like count. getTitleView
     * reads it, and updateComentNum replaces it.
     */
    private String[] titles;
    /**
     * Set only by the three-argument constructor. onCreate and the click handlers read it
     * directly, so it must be set before the popup is shown.
     */
    private MainRecycDataEntity.DynamicInfoBean dynamicInfo;
    private ImageView commentButton;
    private ImageView likeButton;
    private TextView noDataView;
    private ViewPager2 viewPager2;
    /**
     * Index 0 is always a ComentFragment and index 1 a LikeFragment. The casts in makeCommentData
     * and the radio listener depend on this order.
     */
    private ArrayList<Fragment> fragments;
    private RadioGroup radioGroup;
    private RadioButton timeRadio;
    private RadioButton hotRadio;

    private CommonNavigatorAdapter adapter;

    /**
     * Type 0 shows the like_white drawable and any other value shows dianzan_icon. onCreate uses
     * the same mapping from the isLike flag.
     */
    private void changeLikebg(int type){
        if (type == 0){
            likeButton.setBackgroundResource(R.drawable.like_white);
        }else {
            likeButton.setBackgroundResource(R.drawable.dianzan_icon);
        }
    }
    /**
     * Keeps the last text sent so an ACTION_COM_LOGIN_BACK event can send it again.
     */
    private String lastComment = "";
    /**
     * 提交评论
     * @param content
     */
    final void commitComent(String content) {
        // Saved before the request so the comment can be resent if the login-return event arrives
        // later.
        lastComment = content;
        // Builds the request map under the same service name that CommentCommitObserver.onType
        // reports.
        Map<String, String> data = RetrofitClient.getBaseData(new HashMap(), "fenvino_service_comment_add");
        data.put("version", "2.0");
        data.put("resId", dynamicInfo.getDynamicId());
        data.put("resType", dynamicInfo.getDynamicType());
        data.put("content", content);
        // The request runs on the io scheduler, but the result is observed on the main thread
        // because the observer ends up changing views.
        RetrofitClient.getInstance().create(CommentApi.class).fenvino_service_comment_add(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommentCommitObserver(this,content));
    }

    /**
     * 提交点赞
     * @param type
     */
    private void commitLike(int type) {
        // onClick has already switched the icon before this request runs. onError flips the icon
        // back, and onSuccess stores the type as the isLike flag, so type 1 gives "1" (liked) and
        // type 0 gives "0".
        LikeRequest likeRequest = new LikeRequest();
        likeRequest.commitLike(getContext(), type, dynamicInfo.getDynamicId(),
                dynamicInfo.getDynamicType(), dynamicInfo.getUserInfo().getUserId(),
                new LikeRequest.OnLikeCommitListener() {
                    @Override
                    public void onError() {
                        // For example, a failed like (type 1) calls changeLikebg(0), which
                        // restores the like_white icon.
                        changeLikebg(type==0?1:0);
                    }

                    @Override
                    public void onSuccess() {
                        if (type == 0){
                            dynamicInfo.setIsLike("0");
                        }else {
                            dynamicInfo.setIsLike("1");
                        }
                    }
                });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_comment_list;
    }

    /**
     * This constructor leaves dynamicInfo null.
     */
    public CommentListPop(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public CommentListPop(@NonNull Context context, MainRecycDataEntity.DynamicInfoBean dynamicInfo, Fragment fragment) {
        super(context);
        this.context = context;
        this.dynamicInfo = dynamicInfo;
    }





    /**
     * If the cached NICKNAME is blank after trimming, the account data for AppConstants.userId is
     * loaded first and the comment is built in its callback. Otherwise the comment is built at
     * once.
     */
    final void dealCommentData(String content,CommentRespEntity respEntity){
        String nickName = SharedPrefs.getInstance().getString("NICKNAME");
        if (StringUtils.isTrimEmpty(nickName)){
            new AccountInfoLoader().getMeDataAndSave(AppConstants.userId, () -> {
                makeCommentData(content,respEntity);
            });
        }else {
            makeCommentData(content,respEntity);
        }
    }

    private void initIndicator() {
        titles = new String[2];
        // Each label is a text prefix followed by the count formatted by StringUtils.formatNum2W.
        titles[0] = "评论 " + StringUtils.formatNum2W(dynamicInfo.getTotalCommentNum());
        titles[1] = "点赞 " + StringUtils.formatNum2W(dynamicInfo.getLikeNum());

        magicIndicator = findViewById(R.id.magicIndicator);
        CommonNavigator commonNavigator = new CommonNavigator(context);
        adapter = new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                TransitionPagerTitleView pagerTitleView = new TransitionPagerTitleView(context);
                pagerTitleView.setNormalColor(context.getResources().getColor(R.color.gray_989898));
                pagerTitleView.setSelectedColor(context.getResources().getColor(R.color.textcolor));
                pagerTitleView.setText(titles[position]);
                pagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag is the position stored below, so tapping the like tab (1) hides
                        // the sort radio group and tapping the comment tab shows it.
                        int tag = (int) v.getTag();
                        viewPager2.setCurrentItem(position, true);
                        if(tag==1){
                            radioGroup.setVisibility(View.INVISIBLE);
                        }else {
                            radioGroup.setVisibility(View.VISIBLE);
                        }
                    }
                });
                pagerTitleView.setTag(position);
                return pagerTitleView;

            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // With MODE_EXACTLY the line is drawn at this fixed width of 90 pixels, not at the
                // width of the title.
                indicator.setLineWidth(90f);
                indicator.setLineHeight(DensityUtils.dp2px(context, 3));
                indicator.setRoundRadius(DensityUtils.dp2px(context, 2));
                indicator.setColors(context.getResources().getColor(R.color.themeblue));
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                return indicator;
            }
        };
        commonNavigator.setAdapter(adapter);
        magicIndicator.setNavigator(commonNavigator);
        // This needs viewPager2, which onCreate assigns before it calls initIndicator.
        IndicatorBinder.bind(magicIndicator, viewPager2);

    }

    /**
     * 组装评论数据
     *
     * @param content
     * @param commentRespEntity
     */
    private void makeCommentData(String content, CommentRespEntity commentRespEntity) {
        InputPop.clearText();
        CommentsEntity commentsEntity = new CommentsEntity();
        CommentsEntity.UserInfo userInfo = new CommentsEntity.UserInfo();
        String nickName = SharedPrefs.getInstance().getString("NICKNAME");
        // Falls back to the name stored by ImAccountUtil when no NICKNAME is cached.
        if (StringUtils.isEmpty(nickName)){
            nickName = ImAccountUtil.getUserName(AppConstants.userId);
        }
        userInfo.setAccountNickname(nickName);
        userInfo.setUserId(AppConstants.userId);
        userInfo.setHeadAvatar(SharedPrefs.getInstance().getString("HEADPATH"));
        userInfo.setOrgName(SharedPrefs.getInstance().getString("COLLEGE_NAME"));
        userInfo.setOrgId(SharedPrefs.getInstance().getString("COLLEGE_ID"));
        String capacityPath = SharedPrefs.getInstance().getString("IDENTITYPATH");
        // Identity info is attached only when a non-blank identity path is stored.
        if (!StringUtils.isTrimEmpty(capacityPath)){
            IdentityEntity identityEntity = new IdentityEntity();
            identityEntity.setCapacityPath(capacityPath);
            userInfo.setCapacityInfo(identityEntity);
        }
        CommentsEntity.CommentInfo commentInfo = new CommentsEntity.CommentInfo();
        commentInfo.setContent(content);
        // The creation time is the current epoch time in milliseconds, as a string.
        commentInfo.setCreateTime(String.valueOf(System.currentTimeMillis()));
        commentInfo.setLevel("1");
        commentInfo.setUserId(AppConstants.userId);
        // The response data may be null, and then the local comment has no commentId.
        if (commentRespEntity != null){
            commentInfo.setCommentId(commentRespEntity.getCommentId());
        }
        commentsEntity.setCommentInfo(commentInfo);
        commentsEntity.setUserInfo(userInfo);
        commentsEntity.setIsDelete("1");
        // With no fragments it returns early, so neither the list nor any count changes.
        if (fragments.size() <= 0) {
            return;
        }
        // Index 0 is the comment page (see the fragments field).
        ComentFragment fragment = (ComentFragment) fragments.get(0);
        fragment.createComment(commentsEntity);

        noDataView.setVisibility(View.GONE);

        //上传上去本地也要更新数据
        updateComentNum(commentInfo, 1);
    }

    @Override
    protected int getMaxHeight() {
        // Limits the popup to 70% of the screen height; a 2000 px screen gives 1400.
        return (int) (XPopupUtils.getScreenHeight(context) * 0.7);
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        fragments.get(0).onDestroy();
        fragments.clear();
        unSubscribe();
        InputPop.clearText();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The comment is submitted only when InputPop is dismissed and holds non-empty text.
            // An empty dismissal sends nothing.
            case R.id.et_comment_bottom:
                InputPop inputPop = new InputPop(context);

                new XPopup.Builder(context)
                        .setPopupCallback(new SimpleCallback() {
                            @Override
                            public void onDismiss(BasePopupView popupView) {
                                String con = inputPop.getContent();
                                if (!StringUtils.isEmpty(con)) {
                                    commitComent(con);
                                }
                            }
                        })
                        .moveUpToKeyboard(true)
                        .asCustom(inputPop)
                        .show();


                break;
            case R.id.iv_like:
                // "0" means not liked, so this sends 1 (like) and shows the liked icon at once.
                // Otherwise it sends 0 (unlike). commitLike reverts the icon if the request fails.
                if ("0".equals(dynamicInfo.getIsLike())){
                    commitLike(1);
                    changeLikebg(1);
                }else {
                    commitLike(0);
                    changeLikebg(0);
                }
                break;
        }
    }

    /**
     * 移除本地存储的数据
     * @param commentId
     */
    private void removeLevel1Comment(String commentId) {
        // A blank id is ignored. Only the first matching entry is removed, and the loop returns
        // straight after the removal, so iteration never continues over the changed list.
        if (!StringUtils.isTrimEmpty(commentId)){
            List<MainRecycDataEntity.DynamicInfoBean.CommentBean> comments =
                    dynamicInfo.getComment();
            if (comments != null){
                for (MainRecycDataEntity.DynamicInfoBean.CommentBean comment1 : comments) {
                    if (commentId.equals(comment1.getCommentId())) {
                        comments.remove(comment1);
                        return;
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        commentButton = findViewById(R.id.et_comment_bottom);
        commentButton.setOnClickListener(this);
        noDataView = findViewById(R.id.tv_nodate);
        likeButton = findViewById(R.id.iv_like);
        likeButton.setOnClickListener(this);

        if("0".equals(dynamicInfo.getIsLike())){
            likeButton.setBackgroundResource(R.drawable.like_white);
        }else {
            likeButton.setBackgroundResource(R.drawable.dianzan_icon);
        }

        radioGroup = findViewById(R.id.rg_hot_time);
        timeRadio = findViewById(R.id.rb_time);
        hotRadio = findViewById(R.id.rb_hot);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The selected option becomes 16sp, black and bold, and the other becomes 13sp and
                // grey. Hot sends "0" to the comment page's update and time sends "1".
                if(checkedId == R.id.rb_hot){
                    hotRadio.setTextSize(16);
                    hotRadio.setTextColor(context.getResources().getColor(R.color.black));
                    hotRadio.getPaint().setFakeBoldText(true);
                    timeRadio.setTextSize(13);
                    timeRadio.setTextColor(context.getResources().getColor(R.color.gray_989898));
                    timeRadio.getPaint().setFakeBoldText(false);
                    ((ComentFragment)(fragments.get(0))).update("0");
                }else if(checkedId == R.id.rb_time){
                    hotRadio.setTextSize(13);
                    hotRadio.setTextColor(context.getResources().getColor(R.color.gray_989898));
                    hotRadio.getPaint().setFakeBoldText(false);
                    timeRadio.setTextSize(16);
                    timeRadio.setTextColor(context.getResources().getColor(R.color.black));
                    timeRadio.getPaint().setFakeBoldText(true);
                    ((ComentFragment)(fragments.get(0))).update("1");
                }
            }
        });
        // The starting hot style is applied directly rather than through the listener, so update
        // is not called here.
        hotRadio.setTextSize(16);
        hotRadio.setTextColor(context.getResources().getColor(R.color.black));
        hotRadio.getPaint().setFakeBoldText(true);
        viewPager2 = findViewById(R.id.viewPager);
        Fragment commentFragment = new ComentFragment();
        Fragment likeFragment = new LikeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("resid", dynamicInfo.getDynamicId());
        bundle.putString("resType", dynamicInfo.getDynamicType());
        // resUserId is added only when the item has user info.
        if (dynamicInfo != null && dynamicInfo.getUserInfo() != null) {
            bundle.putString("resUserId", dynamicInfo.getUserInfo().getUserId());
        }

        // Both pages receive the same Bundle with the same resource keys.
        commentFragment.setArguments(bundle);
        likeFragment.setArguments(bundle);
        fragments = new ArrayList<>();
        fragments.add(commentFragment);
        fragments.add(likeFragment);
        FragmentActivity activity = (FragmentActivity) context;
        // The adapter returns the pre-built instances from the list, so page position and list
        // index always match.
        viewPager2.setAdapter(new FragmentStateAdapter(activity) {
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
        // Keeps the radio group visibility right when pages change by swipe, just as the tab click
        // listener does.
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if(position==0){
                    radioGroup.setVisibility(View.VISIBLE);
                }else {
                    radioGroup.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Must come after viewPager2 is assigned above.
        initIndicator();

        subscribe();
    }

    //订阅事件
    private void subscribe() {
        // Bus events are handled on the main thread. An ACTION_COM event without data counts as
        // adding 1 at level 0.
        subscription = RxBus.getDefault().toObservable(RxEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rxEvent -> {
                    if ("ACTION_COM".equals(rxEvent.getAction())) {
                        int sum = 1;
                        int level = 0;
                        String commentIdTemp = "";
                        if (rxEvent.getData() != null){
                            CommentEvent commentEvent = (CommentEvent) rxEvent.getData();
                            sum = commentEvent.getNum();
                            level = commentEvent.getLevel();
                            commentIdTemp = commentEvent.getCommentId();
                        }
                        // Levels 10 and 1 lower commentNum by one and drop the matching preview
                        // comment. Any level then adds the event's num to the total, so a num of
                        // -3 on a total of "20" gives 17.
                        if (level ==10 || level == 1){
                            //清除主评论
                            int nowCommentNum = StringUtils.parseInt(dynamicInfo.getCommentNum()) - 1;
                            dynamicInfo.setCommentNum(String.valueOf(nowCommentNum));
                            removeLevel1Comment(commentIdTemp);
                        }
                        updateComentNum(null, sum);
                    } else if ("ACTION_COM_LOGIN_BACK".equals(rxEvent.getAction())) {
                        commitComent(lastComment);
                    }
                });
        // Registered with DisposableManager, and unSubscribe removes it when the popup is torn
        // down.
        DisposableManager.add(subscription);
    }

    private void unSubscribe() {
        DisposableManager.remove(subscription);
    }

    /**
     * Adds sum to totalCommentNum ("12" with sum 1 gives "13"), rebuilds both labels with plain
     * numbers and redraws the tabs. When commentInfo is given, it also appends a preview bean and
     * raises commentNum by one. Every call with a non-null dynamicInfo posts ACTION_COM_HOME
     * carrying sum.
     */
    private void updateComentNum(CommentsEntity.CommentInfo commentInfo, int sum) {
        if (dynamicInfo!= null){
            int nowCommentNum = StringUtils.parseInt(dynamicInfo.getTotalCommentNum()) +sum;
            titles = new String[2];
            titles[0] = "评论 " + nowCommentNum;
            titles[1] = "点赞 " + dynamicInfo.getLikeNum();
            dynamicInfo.setTotalCommentNum(String.valueOf(nowCommentNum));
            adapter.notifyDataSetChanged();
            if (commentInfo != null){
                MainRecycDataEntity.DynamicInfoBean.CommentBean commentBean = new MainRecycDataEntity.DynamicInfoBean.CommentBean();
                commentBean.setCommentId(commentInfo.getCommentId());
                commentBean.setContent(commentInfo.getContent());
                commentBean.setUserId(AppConstants.userId);
                commentBean.setResId(dynamicInfo.getDynamicId());
                commentBean.setNickName(SharedPrefs.getInstance().getString("NICKNAME"));

                //设置上去
                if (dynamicInfo.getComment() == null){
                    List<MainRecycDataEntity.DynamicInfoBean.CommentBean> comments = new ArrayList<>();
                    dynamicInfo.setComment(comments);
                }
                dynamicInfo.getComment().add(commentBean);

                nowCommentNum = StringUtils.parseInt(dynamicInfo.getCommentNum()) + 1;
                dynamicInfo.setCommentNum(String.valueOf(nowCommentNum));
            }
            //发送列表更新 评论熟
            CommentEvent commentEvent = new CommentEvent(sum);
            RxEvent rxEvent = new RxEvent("ACTION_COM_HOME", commentEvent);
            RxBus.getDefault().post(rxEvent);
        }

    }
}
