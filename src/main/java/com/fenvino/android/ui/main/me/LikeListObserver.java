/*
 * Receives the like-list response for one getLike call and keeps that call's type, so the callback
 * knows whether to replace or append rows. onNext hands the response to TokenManager.dealStatus
 * with a LikeResponseCallback; onComplete and onError update load-more and close the refresh
 * layout.
 */
package com.fenvino.android.ui.main.me;

import com.fenvino.android.entity.MsgLikeEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class LikeListObserver extends MylObserver<MsgLikeEntity, MRequest> {
    final DynamicLikeFragment fragment;
    final int type;

    LikeListObserver(DynamicLikeFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onComplete() {
        // Load-more stays on only when the list fills every page so far: pageNumber 1, pageSize 10
        // and 10 rows keeps it on, while 6 rows turns it off.
        if (fragment.likeList.size() < fragment.pageNumber * fragment.pageSize) {
            fragment.smartRefreshLayout.setEnableLoadMore(false);
        } else {
            fragment.smartRefreshLayout.setEnableLoadMore(true);
        }

        fragment.finishSmart();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // Rows already shown stay in place; only an empty list switches to the network-error view.
        if (fragment.likeList.size() == 0) {
            fragment.showNetError();
        }
        fragment.finishSmart();
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<MsgLikeEntity> value) {
        super.onNext(value);

        TokenManager.INSTANCE.dealStatus(value, fragment.getContext(), new LikeResponseCallback(this, value));

    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_thumb_thumbResInfoList");
    }
}
