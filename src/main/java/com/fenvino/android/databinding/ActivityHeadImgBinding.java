package com.fenvino.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvino.android.qiyin.R;

/**
 * Binding of layout activity_head_img: the views the code reads, found by id in the inflated root. Written
 * by hand in the form of a generated data-binding class.
 */
public abstract class ActivityHeadImgBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivHead;

    protected ActivityHeadImgBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        ivHead = root.findViewById(R.id.iv_head);
    }
}
