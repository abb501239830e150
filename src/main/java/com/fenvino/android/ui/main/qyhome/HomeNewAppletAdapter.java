/*
 * Supplies cells for a paged grid of applets, each showing a title and a rounded icon and opening
 * its applet on tap. The paging base class calls d to build a holder for each cell view, c to get
 * the cell layout and b to bind. b works from rightData, which may be null. getItemCount may
 * report more positions than there are real entries.
 */
package com.fenvino.android.ui.main.qyhome;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ckr.pageview.adapter.BasePageAdapter;
import com.fenvino.android.entity.MyAppletsEntity;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.utils.ImageLoader;
import com.fenvino.android.utils.NavigationUtils;

public class HomeNewAppletAdapter extends BasePageAdapter<MyAppletsEntity.Applets, BaseViewHolder> {
    private Context context;

    public HomeNewAppletAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected int c(int viewType) {
        return R.layout.item_home_new_item_my_applet;
    }

    @Override
    protected void b(BaseViewHolder holder, int position, MyAppletsEntity.Applets data, int rightPosition, MyAppletsEntity.Applets rightData) {
        // A null rightData hides the cell and binds nothing else into it.
        if (rightData == null) {
            holder.setGone(R.id.rl_item, true);
            return;
        } else {
            holder.setGone(R.id.rl_item, false);
        }
        holder.setText(R.id.tv_name, rightData.getTitle());

        // The icon path is appended to a fixed base URL. The gray divider shape and a rounding
        // value of 4 are passed to the loader.
        ImageLoader.loadRoundCoverClip(context, "https://cdn.example/v1/AUTH_PLACEHOLDER/" + rightData.getIcon(), R.drawable.shape_gray_devider, (ImageView) holder.getView(R.id.iv_icon), 4);

        // The click opens the rightData applet bound here, not data.
        holder.getView(R.id.rl_item).setOnClickListener(v -> {
            NavigationUtils.go2MyappletItem(context, rightData);
        });

    }

    @Override
    protected BaseViewHolder d(View convertView, int viewType) {
        BaseViewHolder viewHolder = new BaseViewHolder(convertView);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) viewHolder.getView(R.id.rl_item).getLayoutParams();
        // Applied once, when the holder is created, so every cell gets the same top margin. The
        // cast requires rl_item to carry RecyclerView.LayoutParams.
        layoutParams.topMargin = (int) context.getResources().getDimension(R.dimen.dp_10);
        return viewHolder;

    }

    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        if (i) {
            if (count == 0) {
                count = 0;
            } else {
                // When i is true, a non-empty list reports twice its size but at least 6. For
                // example, 2 entries give 6 positions and 5 entries give 10. An empty list stays
                // at 0.
                count = Math.max(count * 2, 6);
            }

        }
        return count;
    }


}
