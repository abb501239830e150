/*
 * Observes the comment list request for InterplayCommentFragment on the main thread. It hands each
 * response, with a new CommentCallback that carries this request's loadType, to
 * TokenManager.dealStatus.
 */
package com.fenvino.videoid.fragment;

import com.fenvino.android.entity.MsgCommentsEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class CommentObserver extends MylObserver<MsgCommentsEntity,MRequest> {

    final InterplayCommentFragment fragment;
    final int loadType;

    CommentObserver(InterplayCommentFragment fragment, int loadType) {
        this.fragment=fragment;
        this.loadType=loadType;
    }

    @Override
    public void onComplete() {
        // Disables load-more once items fall short of full pages. With pageSize 20 and pageIndex 3
        // after two pages, 35 items is below 40 and stops paging, while 40 items keeps it on.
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
        // Error type 1 is set only when nothing is listed, so a failed later page leaves earlier
        // rows on screen.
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
    public void onNext(MbaseResponse<MsgCommentsEntity> likesInfoEntityMbaseResponse) {
        super.onNext(likesInfoEntityMbaseResponse);
        TokenManager.INSTANCE.dealStatus(likesInfoEntityMbaseResponse, fragment.getContext(), new CommentCallback(this, likesInfoEntityMbaseResponse));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_comment_dynamicList");
    }
}
