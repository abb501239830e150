package me.fenvino.android.model;

/** The listener screens hand to a CacheModel. */
public interface ModelListener<T> extends IBaseModelListener<T> {
}
