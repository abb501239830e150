package me.fenvino.android.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * The view model of the MVVM base classes; a screen that needs no own model uses this one.
 */
public class BaseViewModel extends AndroidViewModel {

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * The view model class a screen names as the second type argument of its base class
     * (Screen extends BaseActivity&lt;Binding, Model&gt;), or BaseViewModel when it names none.
     */
    @SuppressWarnings("unchecked")
    static Class<? extends BaseViewModel> modelClassOf(Class<?> screen) {
        Type type = screen.getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type[] arguments = ((ParameterizedType) type).getActualTypeArguments();
            if (arguments.length > 1 && arguments[1] instanceof Class) {
                return (Class<? extends BaseViewModel>) arguments[1];
            }
        }
        return BaseViewModel.class;
    }
}
