package com.fenvino.android.tree;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.tree.node.TreeItem;

/**
 * Hears a tap on a view inside a row of a tree list.
 */
public interface TreeItemChildClickListener {
    void onItemChildClick(RecyclerView.Adapter adapter, View itemClickView, TreeItem bean, int position);
}
