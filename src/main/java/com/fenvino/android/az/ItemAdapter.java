/*
 * Binds a list of A-Z school entries to plain text rows built in code, each showing the school's
 * org name. The same list answers AZTitleDecoration's letter queries, and
 * getSortLettersFirstPosition finds where a letter begins. A tap passes the row's position to the
 * one click listener.
 */
package com.fenvino.android.az;

import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.entity.SchoolEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the A-Z school list: one name a row; a tap reports the row's position.
 */
public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onclick(int position);
    }

    private List<AZItem<SchoolEntity>> dataList;
    private OnItemClickListener listener;

    public ItemAdapter(List<AZItem<SchoolEntity>> dataList) {
        // A null list becomes empty, so getItemCount returns 0 instead of failing.
        this.dataList = dataList == null ? new ArrayList<>() : dataList;
    }

    public void setDataList(List<AZItem<SchoolEntity>> dataList) {
        this.dataList = dataList == null ? new ArrayList<>() : dataList;
        // The whole list is replaced and every row is rebound, so positions from before the call
        // no longer apply.
        notifyDataSetChanged();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public Object getPosData(int position) {
        return dataList.get(position).getValue();
    }

    public String getSortLetters(int position) {
        return dataList.get(position).getSortLetters();
    }

    /** Position of the first entry under the letter, or -1 when none is. */
    public int getSortLettersFirstPosition(String letter) {
        // Scans from the top: with letters A, B, B it returns 1 for B, and a null letter finds
        // nothing.
        for (int i = 0; i < dataList.size(); i++) {
            if (letter != null && letter.equals(dataList.get(i).getSortLetters())) {
                return i;
            }
        }
        return -1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, parent.getResources().getDisplayMetrics());
        text.setPadding(padding, padding, padding, padding);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // ViewHolder is abstract, so an empty anonymous subclass wraps the TextView.
        return new RecyclerView.ViewHolder(text) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(dataList.get(position).getValue().getOrgName());
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // Reads the position at tap time rather than the bound one, since rows can move
                // after binding; it is -1 (NO_POSITION) while the row is pending an update.
                listener.onclick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
