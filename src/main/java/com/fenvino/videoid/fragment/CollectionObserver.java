/*
 * Observes the collection list request for InterplayCollectionFragment on the main thread. Each
 * response goes to TokenManager.dealStatus with a new CollectionCallback that remembers this
 * request's loadType.
 */
package com.fenvino.videoid.fragment;

import com.fenvino.android.entity.CollectionEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class CollectionObserver extends MylObserver<CollectionEntity,MRequest> {

    final InterplayCollectionFragment fragment;
    final int loadType;
    CollectionObserver(InterplayCollectionFragment fragment, int loadType) {
        this.fragment=fragment;
        this.loadType=loadType;
    }

    @Override
    public void onComplete() {
        // Turns load-more off when there are fewer items than full pages would give. With pageSize
        // 15 and pageIndex 2 after one page, 12 items is below 15 and stops paging, while 15 items
        // keeps it on.
        if (fragment.items.size()<(fragment.pageIndex-1)*fragment.pageSize) {
            fragment.refreshLayout.setEnableLoadMore(false);
        } else {
            fragment.refreshLayout.setEnableLoadMore(true);
        }
        fragment.finishSmart();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // Only an empty list switches to error type 1, so rows already shown stay visible when a
        // later page fails.
        if (fragment.items.size() == 0) {
            fragment.stateLayout.setErrorType(1);
        }
        fragment.finishSmart();
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<CollectionEntity> response) {
        super.onNext(response);
        TokenManager.INSTANCE.dealStatus(response, fragment.getContext(), new CollectionCallback(this, response));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_collection_collectResInfoList");
    }
}
