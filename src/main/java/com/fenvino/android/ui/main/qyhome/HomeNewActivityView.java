/*
 * Builds a home-page section with a title, a subtitle and a horizontal list of activity entries.
 * initView sets up the list and the click handlers. setData fills the texts, gives the adapter the
 * activity list and records the jump applet that getJumpApplet returns. Tapping an entry opens its
 * URL and title in a web view. Tapping the title tags the view with "video" and hands it to the
 * listener registered through setFoundTitleClickListener, if there is one.
 */
package com.fenvino.android.ui.main.qyhome;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.entity.CategoryDataEntity;
import com.fenvino.android.entity.HomeCategoryEntity;
import com.fenvino.android.entity.MyAppletsEntity;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.main.found.FoundTitleClickListener;
import com.fenvino.android.utils.NavigationUtils;

public class HomeNewActivityView extends RelativeLayout {
    /**
     * Holds the jump applet of the last category received, or null when it had none.
     */
    public MyAppletsEntity.Applets getJumpApplet() {
        return jumpApplet;
    }

    private MyAppletsEntity.Applets jumpApplet;
    private TextView titleView;
    private TextView subtitleView;
    private RecyclerView recyclerView;
    private HomeNewActionAdapter activityAdapter;
    /**
     * Null until setFoundTitleClickListener is called; while it is null, the title click does
     * nothing and the view is not tagged.
     */
    private FoundTitleClickListener titleClickListener;
    private ConstraintLayout titleContainer;

    public HomeNewActivityView(Context context) {
        this(context, null);
    }

    public HomeNewActivityView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeNewActivityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.item_home_new_layout_activity, this);
        titleContainer = findViewById(R.id.c_title);
        titleView = findViewById(R.id.tv_title);
        subtitleView = findViewById(R.id.tv_subtitle);
        recyclerView = findViewById(R.id.recycle_video);
        activityAdapter = new HomeNewActionAdapter();
        // A horizontal, non-reversed list, so entries run left to right in adapter order.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(activityAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        activityAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Reads the entry from the adapter's current data by position, so it reflects the last
            // list passed to setNewInstance.
            CategoryDataEntity.ActionBean liveBean = activityAdapter.getData().get(position);
            NavigationUtils.go2JsWebView(getContext(), liveBean.getUrl(), liveBean.getTitle(), "", "1");
        });
        titleContainer.setOnClickListener(v -> {
            if (titleClickListener != null) {
                // The listener receives the clicked view carrying the "video" tag, set just before
                // the call.
                v.setTag("video");
                titleClickListener.onTitleClick(v);
            }
        });

    }

    public void setData(HomeCategoryEntity categoryEntity) {
        titleView.setText(categoryEntity.getCategoryTitle());
        subtitleView.setText(categoryEntity.getSubTitle());
        if (categoryEntity.getAppletData() != null) {
            // A null activity list keeps the entries shown before.
            if (categoryEntity.getAppletData().getActivityList() != null)
                activityAdapter.setNewInstance(categoryEntity.getAppletData().getActivityList());
        }
        // Cleared when the category has no jump applet, so the title then opens nothing.
        jumpApplet = categoryEntity.getAppletData() != null ? categoryEntity.getAppletData().getJumpApplet() : null;
    }

    public void setFoundTitleClickListener(FoundTitleClickListener listener) {
        this.titleClickListener = listener;
    }


}
