/*
 * Handles one liked-video request for InterplayLikeFragment and remembers whether it replaces the
 * list (type 1) or appends to it. Each response goes through TokenManager.dealStatus to a
 * LikeResultCallback.
 */
package com.fenvino.videoid.fragment;

import com.fenvino.android.entity.MsgLikeEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

/**
 * Receives the liked-video list for {@link InterplayLikeFragment}.
 */
class GetLikeObserver extends MylObserver<MsgLikeEntity, MRequest> {

    final InterplayLikeFragment fragment;
    final int loadType;

    GetLikeObserver(InterplayLikeFragment fragment, int loadType) {
        this.fragment = fragment;
        this.loadType = loadType;
    }

    @Override
    public void onComplete() {
        // pageNum has already been raised for this response, so (pageNum - 1) * pageSize is the
        // row count that full pages would give. For example, after the first page pageNum is 2: 15
        // rows, being under 20, turn load-more off, while 20 rows keep it on.
        if (fragment.likeList.size() < (fragment.pageNum - 1) * fragment.pageSize) {
            fragment.smartRefreshLayout.setEnableLoadMore(false);
        } else {
            fragment.smartRefreshLayout.setEnableLoadMore(true);
        }
        fragment.finishSmart();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // The error state replaces the list only when it is empty; rows already loaded stay, and
        // only the animation ends.
        if (fragment.likeList.size() == 0) {
            fragment.stateLayout.setErrorType(1);
        }
        fragment.finishSmart();
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<MsgLikeEntity> response) {
        super.onNext(response);
        TokenManager.INSTANCE.dealStatus(response, fragment.getContext(), new LikeResultCallback(this, response));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_thumb_thumbResInfoList");
    }
}
