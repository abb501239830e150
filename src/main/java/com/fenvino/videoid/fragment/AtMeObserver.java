/*
 * Receives one page of mention results for VidMsgAtMeFragment and passes each response through
 * TokenManager with an AtMeResponseCallback that applies it. When the stream ends or fails, it
 * toggles load-more and stops the refresh indicators.
 */
package com.fenvino.videoid.fragment;

import com.fenvino.android.entity.AtMeEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class AtMeObserver extends MylObserver<AtMeEntity, MRequest> {
    final VidMsgAtMeFragment fragment;
    final int loadType;

    AtMeObserver(VidMsgAtMeFragment atMeFragment, int type) {
        this.fragment = atMeFragment;
        this.loadType = type;
    }

    @Override
    public void onComplete() {
        // Load-more is disabled when fewer rows are held than full pages requested: after a first
        // load pageNum is 2, so 10 rows against 15 stops paging, while 15 rows allows another
        // request.
        if (fragment.atMeBeans.size() < (fragment.pageNum - 1) * fragment.pageSize) {
            fragment.refreshLayout.setEnableLoadMore(false);
        } else {
            fragment.refreshLayout.setEnableLoadMore(true);
        }
        fragment.finishSmart();
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        // Rows already shown stay visible after a failed load-more; only an empty list switches
        // the state layout.
        if (fragment.atMeBeans.size() == 0) {
            fragment.stateLayout.setErrorType(1);
        }
        fragment.finishSmart();
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        super.onSubscribe(disposable);
    }

    @Override
    public void onNext(MbaseResponse<AtMeEntity> response) {
        super.onNext(response);
        TokenManager.INSTANCE.dealStatus(response, fragment.getContext(), new AtMeResponseCallback(this, response));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_comment_messageList");
    }
}
