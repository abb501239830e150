package com.fenvino.android.ui.weight;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.fenvino.android.utils.DateUtils;

import me.fenvino.android.utils.StringUtils;

/**
 * The "when and how often seen" line of a detail page: how long ago it was published, then the
 * view count.
 */
public class MylTimeBrowseTextView extends AppCompatTextView {

    public MylTimeBrowseTextView(Context context) {
        super(context);
    }

    public MylTimeBrowseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTimeAndBrowse(String createTime, String browseNum) {
        String time = DateUtils.getTimeSpan(System.currentTimeMillis(), StringUtils.parseLong(createTime));
        setText(time + "   " + StringUtils.formatNum2W(browseNum) + "浏览");
    }
}
