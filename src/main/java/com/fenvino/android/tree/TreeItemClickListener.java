package com.fenvino.android.tree;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.tree.node.TreeItem;

/**
 * Hears a tap on a row of a tree list.
 */
public interface TreeItemClickListener {
    void onItemClick(RecyclerView.Adapter adapter, TreeItem clickBean, int position);
}
