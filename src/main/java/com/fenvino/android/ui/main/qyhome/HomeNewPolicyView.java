/*
 * Custom RelativeLayout for the latest policy module: a title bar, a two-column card grid of
 * applets, and a short list of policy items under its own title. initView binds the views, sets up
 * both adapters and their item clicks, and makes the title bar and the policy summary block open
 * the category's jump applet. setData stores the category data for those clicks and writes the
 * titles. It then fills the cards through setCardData, which marks some applets as addable
 * depending on the style string, and fills the policy list.
 */
package com.fenvino.android.ui.main.qyhome;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.fenvino.android.entity.CategoryDataEntity;
import com.fenvino.android.entity.HomeCategoryEntity;
import com.fenvino.android.entity.MyAppletsEntity;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.main.found.FoundTitleClickListener;
import com.fenvino.android.utils.NavigationUtils;

import me.fenvino.android.utils.StringUtils;

/**
 * 最新政策
 */
public class HomeNewPolicyView extends RelativeLayout {
    private ConstraintLayout titleContainer;
    private TextView titleView;
    private TextView subtitleView;
    private ConstraintLayout policyInfoContainer; //最新政策简要
    private TextView policyInfoTitleView; //最新政策简要标题
    private RecyclerView policyInfoRecyclerView; //最新政策简要列表

    private RecyclerView cardRecyclerView;
    private HomeNewPolicyCardAdapter cardAdapter;
    private HomeNewPolicyInfoAdapter policyInfoAdapter;
    private CategoryDataEntity categoryData;

    private StaggeredGridLayoutManager linLayoutManager;

    public HomeNewPolicyView(Context context) {
        this(context, null);
    }

    public HomeNewPolicyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeNewPolicyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.item_home_new_layout_policy, this);
        titleContainer = findViewById(R.id.c_title);
        titleView = findViewById(R.id.tv_title);
        ImageView rightImageView = findViewById(R.id.iv_right);
        subtitleView = findViewById(R.id.tv_subtitle);
        policyInfoContainer = findViewById(R.id.policy_info);
        policyInfoTitleView = findViewById(R.id.policy_info_title);

        cardRecyclerView = findViewById(R.id.recyclerView);
        policyInfoRecyclerView = findViewById(R.id.recycler_policy_info);

        cardAdapter = new HomeNewPolicyCardAdapter();
        new GridLayoutManager(getContext(), 2);
        // Two spans with orientation 1 (vertical), so the cards lay out as a two-column staggered
        // grid.
        linLayoutManager = new StaggeredGridLayoutManager(2, 1);
        cardRecyclerView.setLayoutManager(linLayoutManager);
        cardRecyclerView.setAdapter(cardAdapter);
        cardRecyclerView.setNestedScrollingEnabled(false);

        // A card tap opens the applet at that position in the adapter's current list, which for
        // style 7 is the reordered list.
        cardAdapter.setOnItemClickListener((adapter, view, position) -> {
            MyAppletsEntity.Applets applets = cardAdapter.getData().get(position);
            NavigationUtils.go2MyappletItem(getContext(), applets);
        });

        policyInfoAdapter = new HomeNewPolicyInfoAdapter();
        policyInfoRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        policyInfoRecyclerView.setAdapter(policyInfoAdapter);
        policyInfoAdapter.setOnItemClickListener((adapter, view, position) -> {
            CategoryDataEntity.PolicyListBean policyListBean = policyInfoAdapter.getData().get(position);
            NavigationUtils.go2NewsDetail(getContext(), policyListBean.getDynamicId());
        });

        // This handler and the summary block handler below open the same jump applet. Before
        // setData, categoryData is null and taps are ignored.
        titleContainer.setOnClickListener(v -> {
            //点击 整个最新政策模块
            if (categoryData != null)
                NavigationUtils.go2MyappletItem(getContext(), categoryData.getJumpApplet());
        });

        policyInfoContainer.setOnClickListener(v -> {
            //点击 最新政策简要模块：模块整体
            if (categoryData != null)
                NavigationUtils.go2MyappletItem(getContext(), categoryData.getJumpApplet());

        });

    }

    private void setCardData(CategoryDataEntity data) {
        // A null or empty style, or any value outside "0" to "7", leaves the card adapter with its
        // previous list.
        if (!StringUtils.isEmpty(data.getStyle())) {
            switch (data.getStyle()) {
                case "0":
                case "1":
                case "2":
                case "3":
                    cardAdapter.setList(data.getAppletList());
                    break;
                // Style 4 marks every applet as addable by setting canAdd to "1" on the list's own
                // objects before they are shown.
                case "4":
                    for (MyAppletsEntity.Applets data_ : data.getAppletList()) {
                        data_.setCanAdd("1");
                    }
                    cardAdapter.setList(data.getAppletList());
                    break;
                // Styles 5 and 6 mark only the first applet; an empty list is passed on unmarked.
                case "5":
                case "6":
                    if (data.getAppletList().size() > 0) {
                        data.getAppletList().get(0).setCanAdd("1");
                    }
                    cardAdapter.setList(data.getAppletList());
                    break;
                case "7":
                    if (data.getAppletList().size() > 0) {
                        data.getAppletList().get(0).setCanAdd("1");
                    }

                    // With exactly six applets, the one at index 4 moves to the end and the new
                    // index 4 is marked: [a,b,c,d,e,f] becomes [a,b,c,d,f,e], with a and f marked.
                    // Any other size keeps its order, with only the first applet marked.
                    if (data.getAppletList().size() == 6) {
                        MyAppletsEntity.Applets item = data.getAppletList().remove(4);
                        data.getAppletList().add(item);
                        (data.getAppletList().get(4)).setCanAdd("1");
                    }

                    cardAdapter.setList(data.getAppletList());
                    break;
            }
        }
    }

    /**
     * categoryData is replaced first, even by null, so the click handlers follow the latest
     * entity. With null applet data only the titles change, and the cards and policy items keep
     * their previous contents.
     */
    public void setData(HomeCategoryEntity data) {
        categoryData = data.getAppletData();

        titleView.setText(data.getCategoryTitle());
        subtitleView.setText(data.getSubTitle());
        if (data.getAppletData() != null) {
            this.setCardData(data.getAppletData());
            CategoryDataEntity.PolicyInfoBean policyInfoBean = data.getAppletData().getPolicyInfo();
            if (null != policyInfoBean) {
                policyInfoTitleView.setText(policyInfoBean.getTitle());
                // A null policy list keeps the previous policy items, while the summary title is
                // still updated.
                if (policyInfoBean.getPolicyList() != null) {
                    policyInfoAdapter.setList(policyInfoBean.getPolicyList());
                }
            }
        }
    }

    public void setFoundTitleClickListener(FoundTitleClickListener foundTitleClickListener) {
    }
}
