/*
 * Builds a popup anchored to a view through XPopup's AttachPopupView. In onCreate it inflates one
 * more_attach_item row per option, in list order, into the more_attach_list container. Each tap
 * dismisses the popup first, then passes the chosen option and the post's dynamicId to the
 * listener set with setOnMoreClickListener.
 */
package com.fenvino.android.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;


import com.fenvino.android.entity.MainRecycDataEntity;
import com.fenvino.android.qiyin.R;
import com.lxj.xpopup.core.AttachPopupView;

import java.util.List;

/** The "more" menu of a tribe post: one row per option the server allows; a tap reports it and closes. */
public class MoreAttachPopup extends AttachPopupView {
    private final List<MainRecycDataEntity.OptionBean> options;
    private final String dynamicId;
    /**
     * The listener is read when a row is tapped, not when the rows are built, so it may be set
     * after the popup is shown; while it is null a tap only closes the popup.
     */
    private OnMoreClickListener listener;

    public MoreAttachPopup(Context context, List<MainRecycDataEntity.OptionBean> options, String dynamicId) {
        super(context);
        this.options = options;
        this.dynamicId = dynamicId;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.more_attach_popup;
    }

    @Override
    protected void onCreate() {
        LinearLayout list = findViewById(R.id.more_attach_list);
        // A null list leaves the container empty, and so does an empty one.
        if (options == null) return;
        for (MainRecycDataEntity.OptionBean option : options) {
            TextView row = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.more_attach_item, list, false);
            row.setText(label(option.getOptionType()));
            row.setOnClickListener(v -> {
                dismiss();
                if (listener != null) listener.onSelect(option, dynamicId);
            });
            list.addView(row);
        }
    }

    private String label(String type) {
        if ("top".equals(type)) return getContext().getString(R.string.dialogs_top);
        if ("unTop".equals(type)) return getContext().getString(R.string.dialogs_untop);
        if ("delete".equals(type)) return getContext().getString(R.string.dialogs_delete);
        // Any other type string is shown as the row text exactly as given.
        return type;
    }

    public void setOnMoreClickListener(OnMoreClickListener listener) {
        this.listener = listener;
    }

    public interface OnMoreClickListener {
        void onSelect(MainRecycDataEntity.OptionBean bean, String dynamicId);
    }
}
