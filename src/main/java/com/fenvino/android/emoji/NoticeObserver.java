/*
 * Receives the notice reply, typed as ActionSignUpNoticeEntity, and hands it to TokenManager with
 * a NoticeFetchCallback. That callback keeps the response so it can pull the text out on success,
 * or it calls getNotice again. On a transport error the superclass runs first, then a fixed toast
 * asks the user to check the network, and the NoticeCallback is not called.
 */
package com.fenvino.android.emoji;

import android.content.Context;

import com.fenvino.android.entity.ActionSignUpNoticeEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.utils.ToastUtils;

class NoticeObserver extends MylObserver<ActionSignUpNoticeEntity, MRequest> {
    final NoticeRepository noticeRepository;
    final Context context;
    final NoticeRepository.NoticeCallback callback;
    final String dynamicId;

    NoticeObserver(NoticeRepository noticeRepository, Context context, NoticeRepository.NoticeCallback callback, String dynamicId) {
        this.noticeRepository = noticeRepository;
        this.context = context;
        this.callback = callback;
        this.dynamicId = dynamicId;
    }

    @Override
    public void onComplete() {
        super.onComplete();
    }

    @Override
    public void onError(Throwable ex) {
        super.onError(ex);
        ToastUtils.showToastText("请检查网络！");
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<ActionSignUpNoticeEntity> response) {
        super.onNext(response);
        // The response is passed along so NoticeFetchCallback can read its data after TokenManager
        // reports success.
        TokenManager.INSTANCE.dealStatus(response, context, new NoticeFetchCallback(NoticeObserver.this, response));

    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_pass_dynamic_lectureNotice");
    }

}
