/*
 * Receives one like-list response for VidMsgLikeFragment and remembers whether it was a first-page
 * load or an append. A successful response goes to TokenManager's status handling together with a
 * LikeStatusCallback. On error or completion it updates the fragment's state layout and load-more
 * switch and stops the refresh indicators.
 */
package com.fenvino.videoid.fragment;

import com.fenvino.android.entity.MsgLikeEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class LikeObserver extends MylObserver<MsgLikeEntity, MRequest> {
    final VidMsgLikeFragment fragment;
    final int page;

    LikeObserver(VidMsgLikeFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // The error state is shown only when nothing is on screen; a failed load-more keeps the
        // existing rows.
        if (fragment.likes.size() == 0)
            fragment.stateLayout.setErrorType(1);
        fragment.finishSmart();
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        super.onSubscribe(disposable);
    }

    @Override
    public void onComplete() {
        // pageNum here includes any increments from successful responses; e.g. with pageSize 20
        // and pageNum 2 the threshold is 20, so 15 loaded rows disable load-more and 20 keep it
        // on.
        if (fragment.likes.size() < (fragment.pageNum - 1) * fragment.pageSize) {
            //数据量不够不再加载 小于
            fragment.refreshLayout.setEnableLoadMore(false);
        } else {
            fragment.refreshLayout.setEnableLoadMore(true);
        }
        fragment.finishSmart();
    }

    @Override
    public void onNext(MbaseResponse<MsgLikeEntity> msgLikeEntityMbaseResponse) {
        super.onNext(msgLikeEntityMbaseResponse);

        // The callback carries this observer and the response, so it can either apply the data or
        // re-issue the request for the same page.
        TokenManager.INSTANCE.dealStatus(msgLikeEntityMbaseResponse, fragment.getContext(), new LikeStatusCallback(this, msgLikeEntityMbaseResponse));

    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_thumb_thumbResInfoList");
    }
}
