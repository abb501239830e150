package com.fenvino.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.fenvino.android.qiyin.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binding of layout activity_msg_center: the views the code reads, found by id in the inflated root. Written
 * by hand in the form of a generated data-binding class.
 */
public abstract class ActivityMsgCenterBinding extends ViewDataBinding {

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final MagicIndicator magicIndicator;

    protected ActivityMsgCenterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        viewPager = root.findViewById(R.id.view_pager);
        magicIndicator = root.findViewById(R.id.magic_indicator);
    }
}
