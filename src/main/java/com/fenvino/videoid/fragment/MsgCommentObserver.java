/*
 * Receives one page of comment messages for VidMsgCommentFragment and hands each response to
 * TokenManager with a CommentResponseCallback that applies it. When the stream ends or fails, it
 * sets load-more and stops the indicators.
 */
package com.fenvino.videoid.fragment;

import com.fenvino.android.entity.MsgCommentsEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class MsgCommentObserver extends MylObserver<MsgCommentsEntity, MRequest> {
    final VidMsgCommentFragment fragment;
    final int loadType;

    MsgCommentObserver(VidMsgCommentFragment msgCommentFragment, int type) {
        this.fragment = msgCommentFragment;
        this.loadType = type;
    }

    @Override
    public void onComplete() {
        // Fewer rows than (pageNum - 1) full pages means the last page was short: after two pages
        // pageNum is 3, so 27 rows against 30 turns load-more off and 30 keeps it on.
        if (fragment.comments.size() < (fragment.pageNum - 1) * fragment.pageSize) {
            fragment.refreshLayout.setEnableLoadMore(false);
        } else {
            fragment.refreshLayout.setEnableLoadMore(true);
        }
        fragment.finishSmart();
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        // Keeps existing rows on screen after a failed load-more; the state layout changes only
        // when nothing is loaded.
        if (fragment.comments.size() == 0) {
            fragment.stateLayout.setErrorType(1);
        }
        fragment.finishSmart();
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        super.onSubscribe(disposable);
    }

    @Override
    public void onNext(MbaseResponse<MsgCommentsEntity> response) {
        super.onNext(response);
        TokenManager.INSTANCE.dealStatus(response, fragment.getContext(), new CommentResponseCallback(this, response));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_comment_messageList");
    }
}
