/*
 * Completes a notice fetch: onRequest repeats getNotice with the stored id, and onSuccess hands
 * the entity's text to the callback.
 */
package com.fenvino.android.emoji;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.ActionSignUpNoticeEntity;

import me.fenvino.android.http.MbaseResponse;

class NoticeFetchCallback implements RequestCallback {
    final NoticeObserver observer;
    /**
     * Held as a raw type, which is why getData needs the cast to ActionSignUpNoticeEntity below.
     */
    final MbaseResponse response;

    NoticeFetchCallback(NoticeObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        observer.noticeRepository.getNotice(observer.context, observer.dynamicId, observer.callback);
    }

    @Override
    public void onSuccess() {
        if (observer.callback != null) {
            // A reply without data yields an empty string instead of skipping the callback; when
            // data exists, whatever getText returns is passed through unchanged.
            if (response.getData() != null) {
                observer.callback.onSuccess(((ActionSignUpNoticeEntity) response.getData()).getText());
            } else {
                observer.callback.onSuccess("");
            }

        }
    }
}
