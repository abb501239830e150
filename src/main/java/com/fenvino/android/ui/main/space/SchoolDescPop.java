/*
 * A centred popup shows a title over a description. Both strings are kept from the constructor and
 * are only put into the layout's two text views in onCreate, after the layout named by
 * getImplLayoutId has been inflated. A click on the popup's own view dismisses it, and no other
 * action is offered.
 */
package com.fenvino.android.ui.main.space;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenvino.android.qiyin.R;
import com.lxj.xpopup.core.CenterPopupView;

/** A description (of a school, a topic...) under its title; a tap closes it. */
public class SchoolDescPop extends CenterPopupView {
    private final String title;
    private final String desc;

    public SchoolDescPop(@NonNull Context context, String title, String desc) {
        super(context);
        this.title = title;
        this.desc = desc;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.school_desc_pop;
    }

    @Override
    protected void onCreate() {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_desc)).setText(desc);
        setOnClickListener(v -> dismiss());
    }
}
