/*
 * Holds the me screen's views as final fields. The constructor fills each one with a single
 * findViewById on the inflated root, and after that the fields are only read. The 0 passed to the
 * superclass means the binding tracks no observable variables. FragmentMeBindingImpl adds nothing
 * and only forwards the constructor arguments.
 */
package com.fenvino.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.qiyin.R;
import com.fenvino.android.ui.weight.MylHeadImageView;

/**
 * Binding of layout fragment_me: the views the code reads, found by id in the inflated root. Written
 * by hand in the form of a generated data-binding class.
 */
public abstract class FragmentMeBinding extends ViewDataBinding {

    @NonNull
    public final ImageView setting;

    /**
     * Declared as MylHeadImageView, so the view with this id in the layout must be of that class.
     */
    @NonNull
    public final MylHeadImageView touxiang;

    @NonNull
    public final TextView nick;

    @NonNull
    public final TextView daxue;

    @NonNull
    public final TextView fensi;

    @NonNull
    public final TextView huozan;

    @NonNull
    public final TextView guanzhu;

    @NonNull
    public final TextView btnRenzheng;

    /**
     * These three are typed as LinearLayout. The views with these ids must be LinearLayouts, or
     * the cast in the constructor throws ClassCastException.
     */
    @NonNull
    public final LinearLayout llRenzheng;

    @NonNull
    public final LinearLayout llLogin;

    @NonNull
    public final LinearLayout llLoginOut;

    @NonNull
    public final RecyclerView recyMenu;

    protected FragmentMeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setting = root.findViewById(R.id.setting);
        touxiang = root.findViewById(R.id.touxiang);
        nick = root.findViewById(R.id.nick);
        daxue = root.findViewById(R.id.daxue);
        fensi = root.findViewById(R.id.fensi);
        huozan = root.findViewById(R.id.huozan);
        guanzhu = root.findViewById(R.id.guanzhu);
        btnRenzheng = root.findViewById(R.id.btn_renzheng);
        llRenzheng = root.findViewById(R.id.ll_renzheng);
        llLogin = root.findViewById(R.id.ll_login);
        llLoginOut = root.findViewById(R.id.ll_login_out);
        recyMenu = root.findViewById(R.id.recy_menu);
    }
}
