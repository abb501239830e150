/*
 * Builds a home-page section with a title, a subtitle, an optional right icon and a two-column
 * grid of applet cards. initView wires the grid and the click handlers. setData fills the texts
 * and the card list, and checks whether a jump applet exists to decide both the icon's visibility
 * and whether the title opens anything. Tapping a card opens that card's own applet, while tapping
 * the title opens the category's jump applet.
 */
package com.fenvino.android.ui.main.qyhome;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.entity.CategoryDataEntity;
import com.fenvino.android.entity.HomeCategoryEntity;
import com.fenvino.android.entity.MyAppletsEntity;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.main.found.FoundTitleClickListener;
import com.fenvino.android.utils.NavigationUtils;

public class HomeNewCardView extends RelativeLayout {
    private ConstraintLayout titleContainer;
    private TextView titleView;
    private TextView subtitleView;
    private ImageView rightIcon;
    private RecyclerView recyclerView;
    private HomeNewCardAdapter cardAdapter;
    /**
     * Holds the applet data only while the latest category has a jump applet; the title click
     * reads it and skips navigation when it is null.
     */
    private CategoryDataEntity categoryData;

    public HomeNewCardView(Context context) {
        this(context, null);
    }

    public HomeNewCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeNewCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.item_home_new_layout_card, this);
        titleContainer = findViewById(R.id.c_title);
        titleView = findViewById(R.id.tv_title);
        rightIcon = findViewById(R.id.iv_right);
        subtitleView = findViewById(R.id.tv_subtitle);
        recyclerView = findViewById(R.id.recyclerView);
        cardAdapter = new HomeNewCardAdapter();
        // Two equal columns filled row by row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(cardAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        cardAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Looks up the tapped card in the adapter's current data by position.
            MyAppletsEntity.Applets applets = cardAdapter.getData().get(position);
            NavigationUtils.go2MyappletItem(getContext(), applets);
        });

        titleContainer.setOnClickListener(v -> {
            if (categoryData != null) {
                NavigationUtils.go2MyappletItem(getContext(), categoryData.getJumpApplet());
            }
        });

    }


    public void setData(HomeCategoryEntity categoryEntity) {
        titleView.setText(categoryEntity.getCategoryTitle());
        subtitleView.setText(categoryEntity.getSubTitle());
        if (categoryEntity.getAppletData() != null && categoryEntity.getAppletData().getAppletList() != null) {
            // Without applet data or an applet list, the grid keeps its previous cards.
            cardAdapter.setNewInstance(categoryEntity.getAppletData().getAppletList());
        }
        // categoryData is only set when a jump applet exists. When it is missing, the icon is
        // hidden and categoryData is cleared, so the title does nothing.
        if (categoryEntity.getAppletData() != null && categoryEntity.getAppletData().getJumpApplet() != null) {
            categoryData = categoryEntity.getAppletData();
            rightIcon.setVisibility(View.VISIBLE);
        } else {
            categoryData = null;
            rightIcon.setVisibility(View.GONE);
        }

    }

    public void setFoundTitleClickListener(FoundTitleClickListener listener) {
    }


}
