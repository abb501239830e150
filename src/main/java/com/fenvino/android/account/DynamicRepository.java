package com.fenvino.android.account;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The account's dynamics requests that live as long as the main screen; onStop, called when
 * that screen closes, ends the ones still running.
 */
public class DynamicRepository {
    private static final DynamicRepository INSTANCE = new DynamicRepository();
    private final CompositeDisposable running = new CompositeDisposable();

    public static DynamicRepository getInstance() {
        return INSTANCE;
    }

    public void onStop() {
        running.clear();
    }
}
