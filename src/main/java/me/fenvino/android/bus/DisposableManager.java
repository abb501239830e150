package me.fenvino.android.bus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/** Holds bus subscriptions; remove disposes one (screens add in onCreate, remove in onDestroy). */
public class DisposableManager {
    private static final CompositeDisposable DISPOSABLES = new CompositeDisposable();

    public static void add(Disposable disposable) {
        if (disposable != null) DISPOSABLES.add(disposable);
    }

    public static void remove(Disposable disposable) {
        if (disposable != null) DISPOSABLES.remove(disposable);
    }
}
