/*
 * Shows industry index entries in a RecyclerView, one row per entry with the industry name, its
 * index value, and a colour and arrow icon chosen from the sign of the increase field. The
 * constructor and setList each copy the given list into the adapter's own items list. Rows are
 * bound by wrapping the adapter position back onto that list, so more than four entries present as
 * an effectively endless run of rows.
 */
package com.fenvino.android.ui.main.qyhome;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.entity.CategoryDataEntity;
import com.fenvino.android.qiyin.R;

import java.util.ArrayList;
import java.util.List;

import me.fenvino.android.utils.StringUtils;

public class HomeIndexProAtuoAdapter extends RecyclerView.Adapter<HomeIndexProAtuoAdapter.IndexViewHolder> {

    /**
     * Adapter-owned copy of the entries. The constructor and setList replace its contents rather
     * than merging, so later adds or removes on the caller's list do not reach the rows.
     */
    List<CategoryDataEntity.ProIndexBean> items = new ArrayList<>();

    public HomeIndexProAtuoAdapter(List<CategoryDataEntity.ProIndexBean> proIndexBeanList) {
        if (proIndexBeanList != null) {
            items.clear();
            items.addAll(proIndexBeanList);
        }
    }

    // More than four entries scroll endlessly
    @Override
    public int getItemCount() {
        // An empty list reports zero rows, so onBindViewHolder never takes a modulo by zero.
        return items.size() > 4 ? Integer.MAX_VALUE : items.size();
    }


    public void setList(List<CategoryDataEntity.ProIndexBean> list) {
        if (list != null) {
            items.clear();
            items.addAll(list);
        }

        // Runs even when list is null, in which case the rows are redrawn from the unchanged
        // items.
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(@NonNull IndexViewHolder holder, int position) {
        // Maps a position that may reach Integer.MAX_VALUE back into range. For example, with 6
        // entries, position 14 binds entry 14 % 6 = 2.
        CategoryDataEntity.ProIndexBean bean = items.get(position % items.size());
        holder.titleView.setText(bean.getIndustry());
        holder.valueView.setText(bean.getIndexValue());
        // Only a strictly positive parsed increase counts as a rise. Zero or any lower value gets
        // the second colour and the decrease icon.
        if (StringUtils.parseFloat(bean.getIncrease()) > 0) {
            holder.valueView.setTextColor(Color.parseColor("#E71C17"));
            holder.iconView.setImageResource(R.drawable.index_increase);
        } else {
            holder.valueView.setTextColor(Color.parseColor("#039605"));
            holder.iconView.setImageResource(R.drawable.index_decrease);
        }
    }

    @NonNull
    @Override
    public IndexViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_new_item_index_pro, parent, false);
        return new IndexViewHolder(itemView);
    }

    @Override
    public void onViewRecycled(@NonNull IndexViewHolder holder) {
        super.onViewRecycled(holder);
        // Clears any animation still attached to the row before the holder is reused for another
        // entry.
        holder.itemView.clearAnimation();
    }


    class IndexViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView valueView;
        ImageView iconView;

        public IndexViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            valueView = itemView.findViewById(R.id.tv_index_value);
            iconView = itemView.findViewById(R.id.iv_lable);
        }

    }
}
