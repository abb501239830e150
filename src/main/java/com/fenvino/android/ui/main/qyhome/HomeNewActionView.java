/*
 * Builds a home-page section with a title, a subtitle, a right-hand summary line and a two-column
 * staggered grid of entries. initView inflates the layout and wires the item, title-container and
 * right-text click handlers once. setData later fills the texts, hands the list to the adapter and
 * stores the category data those handlers read. All three handlers open the same jump applet
 * through NavigationUtils, and each does nothing until setData has stored non-null category data.
 */
package com.fenvino.android.ui.main.qyhome;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.fenvino.android.entity.CategoryDataEntity;
import com.fenvino.android.entity.HomeCategoryEntity;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.main.found.FoundTitleClickListener;
import com.fenvino.android.utils.NavigationUtils;

public class HomeNewActionView extends RelativeLayout {

    private TextView titleView;
    private TextView subtitleView;
    private TextView rightView;
    private RecyclerView recyclerView;
    private HomeNewActionNAdapter actionAdapter;

    private StaggeredGridLayoutManager layoutManager;
    private ConstraintLayout titleContainer;
    /**
     * Set by setData and read by all three click handlers, which skip navigation while it is null.
     */
    private CategoryDataEntity categoryData;

    public HomeNewActionView(Context context) {
        this(context, null);
    }

    public HomeNewActionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeNewActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.item_home_new_layout_action, this);

        titleContainer = findViewById(R.id.c_title);
        titleView = findViewById(R.id.tv_title);
        ImageView ivRight = findViewById(R.id.iv_right);
        subtitleView = findViewById(R.id.tv_subtitle);
        rightView = findViewById(R.id.tv_right);
        recyclerView = findViewById(R.id.recyclerView);
        actionAdapter = new HomeNewActionNAdapter();

        new GridLayoutManager(getContext(), 2);
        // Two vertical spans with staggered placement, so entries of different heights pack into
        // columns without lining up in rows.
        layoutManager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(actionAdapter);
        // Turns off nested scrolling for the grid, which sits inside a scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        // The tapped position is ignored: every entry leads to the category's jump applet rather
        // than to its own data.
        actionAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (categoryData != null) {
                NavigationUtils.go2MyappletItem(getContext(), categoryData.getJumpApplet());
            }
        });

        titleContainer.setOnClickListener(v -> {
            if (categoryData != null) {
                NavigationUtils.go2MyappletItem(getContext(), categoryData.getJumpApplet());
            }
        });

        rightView.setOnClickListener(v -> {
            if (categoryData != null) {
                NavigationUtils.go2MyappletItem(getContext(), categoryData.getJumpApplet());
            }
        });

    }

    public void setData(HomeCategoryEntity categoryEntity) {
        // Stored before any null check, so a category without applet data clears the previous
        // value and disables all three clicks.
        categoryData = categoryEntity.getAppletData();
        titleView.setText(categoryEntity.getCategoryTitle());
        subtitleView.setText(categoryEntity.getSubTitle());
        if (categoryEntity.getAppletData() != null) {
            if (categoryEntity.getAppletData().getList() != null) {
                // A null list leaves the adapter's previous entries in place.
                actionAdapter.setNewInstance(categoryEntity.getAppletData().getList());
            }
            // The summary line is written only for a positive total; otherwise rightView keeps
            // whatever text it already had.
            if (categoryEntity.getAppletData().getTotal() > 0) {
                // setText replaces the old text, so the appends below do not pile up across calls.
                // The line becomes fixed prefix, then count, then fixed suffix.
                rightView.setText("新增 ");
                SpannableString spannableString = new SpannableString("" + categoryEntity.getAppletData().getTotal());
                // Colours only the count. For example, a total of 12 gives a span over characters
                // 0 to 2. SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing onto text added at
                // its ends, so the appended suffix stays in the default colour.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4545")), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                rightView.append(spannableString);
                rightView.append(" 条商机");
            }
        }
    }

    public void setFoundTitleClickListener(FoundTitleClickListener listener) {
    }


}
