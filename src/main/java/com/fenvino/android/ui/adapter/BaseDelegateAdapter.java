/*
 * Base vlayout delegate adapter in which every item shares one view type, one layout resource and
 * one LayoutHelper, all given to the constructor. onCreateViewHolder inflates that layout.
 * onBindViewHolder only wires child click handlers, so subclasses override binding and
 * getItemCount to show data. Child clicks need both registered view ids and a listener before
 * binding, and are routed through dispatchChildClick.
 */
package com.fenvino.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.HashSet;
import java.util.LinkedHashSet;

public abstract class BaseDelegateAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {
    //全局数据类型标示
    protected int viewType;
    //itemView布局文件
    private int layoutResId = -1;
    //上下文实例
    protected Context context;
    //需要绑定点击事件的子view id
    private HashSet<Integer> childClickViewIds = new LinkedHashSet<>();
    //子view点击事件
    private OnItemChildClickListener childClickListener = null;
    //每个adapter 独特确定一个layoutHelper
    private LayoutHelper layoutHelper;

    private int itemCount;

    public BaseDelegateAdapter(Context context, LayoutHelper layoutHelper, int viewType, int layoutResId) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.viewType = viewType;
        this.layoutResId = layoutResId;
    }

    /**
     * Every position returns the same type, so a single adapter never mixes layouts.
     */
    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    //布局文件id传递在外部
    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the view itself.
        View view = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        return new BaseViewHolder(view);
    }

    //额外处理点击事件
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        bindClick(holder, position);
    }

    /**
     * Wires nothing when no listener is set at bind time. Ids or a listener added later only take
     * effect on the next bind.
     */
    private void bindClick(final BaseViewHolder viewHolder, int position) {
        if (this.childClickListener != null) {
            for (int id : this.childClickViewIds) {
                View view = viewHolder.itemView.findViewById(id);
                if (view != null) {
                    // Views that are not clickable are made clickable so that their handler can
                    // receive taps.
                    if (!view.isClickable()) {
                        view.setClickable(true);
                    }
                    // The handler reports the position captured when the holder was bound.
                    view.setOnClickListener(v -> dispatchChildClick(v, position));
                }
            }
        }
    }

    /**
     * 获得helper对象：每一个adapter对应一个helper
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    /**
     * 设置点击事件
     */
    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        // A null listener is ignored, so once set, the listener cannot be cleared through this
        // method.
        if (listener != null) {
            this.childClickListener = listener;
        }
    }

    /**
     * 添加子view 点击事件ID
     */
    public void addChildClickViewIds(int... viewIds) {
        for (int viewId : viewIds) {
            childClickViewIds.add(viewId);
        }
    }

    /**
     * 分发点击事件
     */
    protected void dispatchChildClick(View v, int position) {
        // The adapter argument passed to the listener is null, so listeners must rely only on the
        // view and position.
        childClickListener.onItemChildClick(null, v, position);
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }
}
