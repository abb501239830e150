/*
 * Shows activities under a title in two horizontal lists: the first six rows go to the top list
 * and the rest to the bottom. setActionData uses the bean's in-progress block and
 * setActionStartData its started block. Each one clears both lists, refills them and pushes them
 * to the two FoundActionAdapters, whose item click handlers read the same lists to open an
 * activity's detail. Once either setter has run, hasData lets a title tap open the full activity
 * list. The view also passes guide requests from the top adapter to an outside FoundGuideListener,
 * anchored on the title text.
 */
package com.fenvino.android.ui.main.found;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.fenvino.android.emoji.ActionRepository;
import com.fenvino.android.entity.FoundEntity;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.actions.TotalActivityListActivity;
import com.fenvino.android.ui.adapter.FoundActionAdapter;
import com.fenvino.android.utils.NavigationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现 进行中的活动
 */
public class FoundActionView extends RelativeLayout implements OnItemChildClickListener, FoundGuideListener {

    private TextView titleView;
    private RecyclerView topRecycler;
    private RecyclerView bottomRecycler;
    private RelativeLayout titleLayout;
    private FoundActionAdapter topAdapter;
    private FoundActionAdapter bottomAdapter;
    /**
     * Stays false until one of the setters runs; until then, title taps do nothing.
     */
    private boolean hasData;
    private View divider;
    /**
     * Set from outside through setGuideListener. guideView does nothing while it is null.
     */
    private FoundGuideListener guideListener;
    /**
     * The top list holds at most six entries and the bottom list the rest. Both are cleared and
     * refilled on every setter call.
     */
    private List<FoundEntity.ActionInfo> topActions = new ArrayList<>();
    private List<FoundEntity.ActionInfo> bottomActions = new ArrayList<>();

    public FoundActionView(Context context) {
        this(context, null);
    }

    public FoundActionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FoundActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public FoundActionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.item_found_layout_action, this);
        divider = findViewById(R.id.devider_top);
        titleView = findViewById(R.id.tvtitle);
        ImageView vRight = findViewById(R.id.iv_right);
        topRecycler = findViewById(R.id.recycle_top);
        bottomRecycler = findViewById(R.id.recycle_bottom);
        titleLayout = findViewById(R.id.rl_title);
        titleLayout.setOnClickListener(v -> {
            if (hasData) {
                Intent intent = new Intent(getContext(), TotalActivityListActivity.class);
                getContext().startActivity(intent);
            }
        });

        topAdapter = new FoundActionAdapter();
        topRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        topRecycler.setAdapter(topAdapter);
        // Registers the join button as a child-click target, so taps on it are reported as child
        // clicks rather than item clicks.
        topAdapter.addChildClickViewIds(R.id.btn_join);
        topAdapter.setOnItemClickListener((topicAdapter, view, position) -> {
            // The bounds check stops a stale position from reaching past topActions.
            if (position < topActions.size()) {
                FoundEntity.ActionInfo action = topActions.get(position);
                NavigationUtils.go2ActionDetail(getContext(), action.getActivityId());
            }
        });

        bottomAdapter = new FoundActionAdapter();
        bottomRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        bottomRecycler.setAdapter(bottomAdapter);
        bottomAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Same guard as the top list, applied to bottomActions.
            if (position < bottomActions.size()) {
                FoundEntity.ActionInfo action = bottomActions.get(position);
                NavigationUtils.go2ActionDetail(getContext(), action.getActivityId());
            }
        });
    }

    @Override
    public void guideView(View view, View view1) {
        // The first view passed in is ignored and titleView is used instead; the second view is
        // forwarded unchanged.
        if (guideListener != null) {
            // 用标题文字作为引导定位
            guideListener.guideView(titleView, view1);
        }
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
        // Tells the two lists apart by comparing the reporting adapter with each field; i then
        // indexes the matching list.
        if (topAdapter.equals(baseQuickAdapter)){//上方
            FoundEntity.ActionInfo item = topActions.get(i);
            Log.d("info","foundActionAdapter============");
        }else if (bottomAdapter.equals(baseQuickAdapter)){//下方
            Log.d("info","foundActionAdapterBottom============");
            FoundEntity.ActionInfo item = bottomActions.get(i);
        }
        ActionRepository actionRepository = new ActionRepository();
    }

    public void setActionData(FoundEntity.FoundBean data) {
        // Set before the null checks, so the title becomes clickable even when the bean has no
        // rows.
        hasData = true;
        // Only setActionData hides the divider and installs this view as the top adapter's guide
        // listener. setActionStartData leaves both as they were.
        divider.setVisibility(GONE);
        titleView.setText(data.getName());
        topActions.clear();
        bottomActions.clear();
        if (data.getProgressActivity() != null) {
            List<FoundEntity.ActionInfo> rows = data.getProgressActivity().getRows();
            if (rows != null) {
                int count = rows.size();
                // Example: 9 rows put rows 0 to 5 on top and rows 6 to 8 at the bottom. Exactly 6
                // fill the top and leave the bottom empty, and 4 rows all go on top.
                if (count >= 6) {
                    for (int i = 0; i < 6; i++) {
                        topActions.add(rows.get(i));
                    }
                    for (int i = 6; i < count; i++) {
                        bottomActions.add(rows.get(i));
                    }
                } else {
                    topActions.addAll(rows);
                }
            }
        }
        // Guide requests from the top adapter come back to this view and are forwarded through
        // guideView.
        topAdapter.setGuideListener(this);
        topAdapter.setList(topActions);
        bottomAdapter.setList(bottomActions);
    }

    /**
     * Splits rows the same way as setActionData, but takes them from the started-activity block.
     */
    public void setActionStartData(FoundEntity.FoundBean data) {
        hasData = true;
        titleView.setText(data.getName());
        topActions.clear();
        bottomActions.clear();
        if (data.getStartedActivity() != null) {
            List<FoundEntity.ActionInfo> rows = data.getStartedActivity().getRows();
            if (rows != null) {
                int count = rows.size();
                if (count >= 6) {
                    for (int i = 0; i < 6; i++) {
                        topActions.add(rows.get(i));
                    }
                    for (int i = 6; i < count; i++) {
                        bottomActions.add(rows.get(i));
                    }
                } else {
                    topActions.addAll(rows);
                }
            }
        }
        topAdapter.setList(topActions);
        bottomAdapter.setList(bottomActions);
    }

    public void setGuideListener(FoundGuideListener guideListener) {
        this.guideListener = guideListener;
    }
}
