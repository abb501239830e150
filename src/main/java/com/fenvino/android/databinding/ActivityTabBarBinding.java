package com.fenvino.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvino.android.qiyin.R;
import me.majiajie.pagerbottomtabstrip.PageNavigationView;

/**
 * Binding of layout activity_tab_bar: the views the code reads, found by id in the inflated root. Written
 * by hand in the form of a generated data-binding class.
 */
public abstract class ActivityTabBarBinding extends ViewDataBinding {

    @NonNull
    public final ImageView publishButton;

    @NonNull
    public final PageNavigationView bottomTab;

    @NonNull
    public final ImageView navBackground;

    protected ActivityTabBarBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        publishButton = root.findViewById(R.id.publish_button);
        bottomTab = root.findViewById(R.id.bottom_tab);
        navBackground = root.findViewById(R.id.nav_background);
    }
}
