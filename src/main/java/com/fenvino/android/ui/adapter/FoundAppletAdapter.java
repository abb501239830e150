/*
 * Pages the user's applets through a BasePageAdapter, inflating item_item_my_applet for every
 * cell. Each filled cell shows the applet title and a rounded icon loaded from a fixed base URL
 * joined with the icon path. Tapping the cell opens that applet through NavigationUtils. Empty
 * cells are hidden, and getItemCount can pad the count.
 */
package com.fenvino.android.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ckr.pageview.adapter.BasePageAdapter;
import com.fenvino.android.entity.MyAppletsEntity;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.utils.ImageLoader;
import com.fenvino.android.utils.NavigationUtils;

public class FoundAppletAdapter extends BasePageAdapter<MyAppletsEntity.Applets, BaseViewHolder> {
    private Context context;

    public FoundAppletAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected int c(int viewType) {
        return R.layout.item_item_my_applet;
    }

    @Override
    protected void b(BaseViewHolder baseViewHolder, int position, MyAppletsEntity.Applets current, int value,
                     MyAppletsEntity.Applets next) {

        // The bound data comes from next, not current. A null next marks a padding cell, which is
        // hidden.
        if (next == null) {//占位符
            baseViewHolder.setGone(R.id.rl_item, true);
        } else {
            baseViewHolder.setGone(R.id.rl_item, false);
            baseViewHolder.setText(R.id.tv_name, next.getTitle());
            ImageLoader.loadRoundCoverClip(context,
                    "https://files.example/v1/AUTH_PLACEHOLDER/" + next.getIcon(),
                    R.drawable.shape_gray_devider, baseViewHolder.getView(R.id.iv_icon), 4);
            baseViewHolder.getView(R.id.rl_item).setOnClickListener(view -> {
                NavigationUtils.go2MyappletItem(context, next);
            });
        }
    }

    @Override
    protected BaseViewHolder d(View view, int layoutResId) {
        BaseViewHolder baseViewHolder = new BaseViewHolder(view);
        // The cast requires rl_item's layout params to be RecyclerView.LayoutParams, so rl_item
        // must be the item's root view.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) baseViewHolder.getView(R.id.rl_item)
                .getLayoutParams();
        // getDimension returns pixels as a float, and the cast truncates the fraction.
        layoutParams.topMargin = (int) context.getResources().getDimension(R.dimen.dp_10);
        return baseViewHolder;
    }

    @Override
    public int getItemCount() {
        int size = super.getItemCount();
        // When i is true the count is doubled with a floor of 6, and an empty list stays 0. For
        // example, 2 items give max(4, 6) = 6 and 5 items give 10. When i is false the plain size
        // is returned.
        return i ? size == 0 ? 0 : Math.max(size * 2, 6) : size;
    }
}
