package me.fenvino.android.model;

/** Told of data (from the cache or fresh) and asked to load when a CacheModel wants fresh data. */
public interface IBaseModelListener<T> {
    void onSuccess(T data, boolean isCache);

    void onLoad();
}
