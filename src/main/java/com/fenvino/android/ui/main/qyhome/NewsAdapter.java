/*
 * Gives the marquee a plain TextView for each row and binds it to the title at that position in
 * mDatas. Each bind sets a click listener that forwards the parent, the row view and the position
 * to the listener set through setOnItemClickListerner. With no listener set, a tap does nothing.
 */
package com.fenvino.android.ui.main.qyhome;

import android.view.View;
import android.widget.TextView;

import com.fenvino.android.entity.CategoryDataEntity;
import com.stx.xmarqueeview.XMarqueeView;
import com.stx.xmarqueeview.XMarqueeViewAdapter;

import java.util.List;

/** The news titles the home page's news marquee rolls through; a tap reports the row's position. */
public class NewsAdapter extends XMarqueeViewAdapter<CategoryDataEntity.NewsBean> {

    public interface OnItemClickListener {
        void onItemClick(View parent, View view, int position);
    }

    private OnItemClickListener listener;

    public NewsAdapter(List<CategoryDataEntity.NewsBean> datas) {
        super(datas);
    }

    public void setOnItemClickListerner(OnItemClickListener listener) {
        this.listener = listener;
    }

    public List<CategoryDataEntity.NewsBean> getData() {
        return mDatas;
    }

    @Override
    public View onCreateView(XMarqueeView parent) {
        return new TextView(parent.getContext());
    }

    @Override
    public void onBindView(View parent, View view, int position) {
        ((TextView) view).setText(mDatas.get(position).getTitle());
        // The listener is replaced on every bind, so a reused view reports the position it was
        // last bound to.
        view.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(parent, v, position);
        });
    }
}
