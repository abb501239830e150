package me.fenvino.android.http;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import me.fenvino.android.utils.LogUtils;

/**
 * Base of every request observer: receives the reply envelope; onType names the request.
 * Subclasses override what they handle and call super.
 */
public abstract class MylObserver<T, R> implements Observer<MbaseResponse<T>> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(MbaseResponse<T> response) {
        LogUtils.d(onType() + " status=" + response.getStatus());
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.e(onType() + " failed: " + e);
    }

    @Override
    public void onComplete() {
    }

    public abstract R onType();
}
