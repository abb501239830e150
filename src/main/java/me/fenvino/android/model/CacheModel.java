package me.fenvino.android.model;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import me.fenvino.android.utils.SharedPrefs;
import me.fenvino.android.utils.StringUtils;

/**
 * Keeps the last reply of one request (op type, cache key) in SharedPrefs. A subclass names the
 * cached type as its type argument. getRequestChaceDataAndLoad hands the cached reply to the
 * listener, then asks it to load; the fresh reply is saved with saveRequestChaceData.
 */
public abstract class CacheModel<T> {
    protected final String type;
    protected final String key;
    protected IBaseModelListener<T> iBaseModelListener;

    public CacheModel(String type, String key) {
        this.type = type;
        this.key = key;
    }

    public void setiBaseModelListener(IBaseModelListener<T> listener) {
        this.iBaseModelListener = listener;
    }

    private String prefsKey() {
        return "CACHE_" + type + "_" + key;
    }

    public void saveRequestChaceData(T data) {
        SharedPrefs.getInstance().put(prefsKey(), new Gson().toJson(data));
    }

    public void getRequestChaceDataAndLoad(boolean load) {
        String json = SharedPrefs.getInstance().getString(prefsKey());
        if (iBaseModelListener == null) return;
        if (!StringUtils.isEmpty(json)) {
            Type t = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            iBaseModelListener.onSuccess(new Gson().fromJson(json, t), true);
        }
        if (load) iBaseModelListener.onLoad();
    }
}
