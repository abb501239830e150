/*
 * Handles the reply to the add-comment request sent by CommentListPop.commitComent. It keeps the
 * popup and the submitted text so that a successful reply can become a local comment, and it shows
 * a toast when the request fails.
 */
package com.fenvino.android.ui.comment;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.CommentRespEntity;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.utils.ToastUtils;

class CommentCommitObserver extends MylObserver<CommentRespEntity, MRequest> {
    final CommentListPop listPop;
    final String content;

    CommentCommitObserver(CommentListPop listPop, String content) {
        this.listPop = listPop;
        this.content = content;
    }

    @Override
    public void onComplete() {
        super.onComplete();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // Any error only shows a network-error toast, and the comment list stays as it is.
        ToastUtils.showToastErrorText(listPop.getResources().getString(R.string.com_net_error));
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<CommentRespEntity> mbaseResponse) {
        super.onNext(mbaseResponse);

        // TokenManager.dealStatus receives the response, the popup's context, true and 1001. The
        // local comment is built in its callback, and only when the status code is "0".
        TokenManager.INSTANCE.dealStatus(mbaseResponse, listPop.context, true, 1001, new RequestCallback() {
            @Override
            public void onRequest() {
                listPop.commitComent(content);
            }

            @Override
            public void onSuccess() {
                if ("0".equals(mbaseResponse.getStatus())) {
                    listPop.dealCommentData(content, mbaseResponse.getData());
                }
            }
        });

    }

    @Override
    public MRequest onType() {
        // Uses the same service name that commitComent sends.
        return new MRequest("fenvino_service_comment_add");
    }
}
