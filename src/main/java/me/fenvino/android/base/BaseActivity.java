package me.fenvino.android.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

/**
 * The MVVM screen: binds the layout that initContentView names, gives it the view model under
 * initVariableId, then calls initData. The view model is initViewModel's, or else one of the class
 * that the screen names as its second type argument.
 */
public abstract class BaseActivity<V extends ViewDataBinding, VM extends BaseViewModel> extends AppCompatActivity {

    protected V binding;
    protected VM viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        binding = bindContentView(initContentView(savedInstanceState));
        bindViewModel();
        initData();
    }

    /** Sets the layout as the content and returns its binding. */
    protected V bindContentView(int layoutId) {
        return DataBindingUtil.setContentView(this, layoutId);
    }

    @SuppressWarnings("unchecked")
    private void bindViewModel() {
        viewModel = initViewModel();
        if (viewModel == null) {
            viewModel = (VM) new ViewModelProvider(this).get(BaseViewModel.modelClassOf(getClass()));
        }
        binding.setVariable(initVariableId(), viewModel);
        binding.setLifecycleOwner(this);
    }

    public abstract int initContentView(Bundle savedInstanceState);

    public abstract int initVariableId();

    public VM initViewModel() {
        return null;
    }

    public void initData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().removeActivity(this);
        if (binding != null) {
            binding.unbind();
        }
    }
}
