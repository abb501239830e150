// Stand-in for PageView's BasePageAdapter: fills a grid that pages sideways, rows x columns cells a page.
// The member names c, b, d and i are the ones the app's adapters override and read.
package com.ckr.pageview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePageAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected final Context mContext;
    protected final List<T> mData = new ArrayList<>();
    /** Looping flag; this stand-in pages straight through, so it stays false. */
    protected boolean i;
    private int rows = 2;
    private int columns = 5;

    public BasePageAdapter(Context context) {
        this.mContext = context;
    }

    /** The item layout for a view type. */
    protected abstract int c(int viewType);

    /** Binds a cell: the item at the raw position, and the item shown there in reading order (null for an empty cell). */
    protected abstract void b(VH holder, int position, T item, int shownPosition, T shownItem);

    /** Makes the holder for an inflated item layout. */
    protected abstract VH d(View itemView, int layoutId);

    public void setPageSize(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
        notifyDataSetChanged();
    }

    public void updateAll(List<T> data) {
        mData.clear();
        if (data != null) mData.addAll(data);
        notifyDataSetChanged();
    }

    public int getPageCount() {
        int perPage = rows * columns;
        return (mData.size() + perPage - 1) / perPage;
    }

    /** Whole pages, the last one padded with empty cells. */
    @Override
    public int getItemCount() {
        return getPageCount() * rows * columns;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layoutId = c(viewType);
        View view = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        if (parent.getWidth() > 0) view.getLayoutParams().width = parent.getWidth() / columns;
        return d(view, layoutId);
    }

    /** The grid fills column by column; cells are shown in reading order, row by row within a page. */
    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        int perPage = rows * columns;
        int inPage = position % perPage;
        int shown = position - inPage + (inPage % rows) * columns + inPage / rows;
        T item = position < mData.size() ? mData.get(position) : null;
        b(holder, position, item, shown, shown < mData.size() ? mData.get(shown) : null);
    }
}
