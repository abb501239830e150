/*
 * Receives the meme-detail response for EmojiPreviewActivity and passes it, with the activity, to
 * TokenManager.dealStatus inside a MemeInfoCallback. It keeps the activity and memeId so that
 * callback can send the request again or deliver the data.
 */
package com.fenvino.android.ui.im.emoji;

import com.fenvino.android.entity.EmojiEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class MemeInfoObserver extends MylObserver<EmojiEntity.MemeInfo, MRequest> {

    final EmojiPreviewActivity activity;
    final String memeId;

    MemeInfoObserver(EmojiPreviewActivity emojiPreviewAvtivity, String memeId) {
        this.activity = emojiPreviewAvtivity;
        this.memeId = memeId;
    }

    /**
     * Apart from onNext and onType, the overrides only call MylObserver's versions.
     */
    @Override // me.fenvino.android.http.MylObserver
    public void onComplete() {
        super.onComplete();
    }

    @Override // me.fenvino.android.http.MylObserver
    public void onError(Throwable throwable) {
        super.onError(throwable);
    }

    @Override // me.fenvino.android.http.MylObserver
    public void onNext(MbaseResponse<EmojiEntity.MemeInfo> mbaseResponse) {
        super.onNext(mbaseResponse);
        // dealStatus decides from the response which MemeInfoCallback method runs.
        TokenManager.INSTANCE.dealStatus(mbaseResponse, this.activity, new MemeInfoCallback(this, mbaseResponse));
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        super.onSubscribe(disposable);
    }

    @Override
    // me.fenvino.android.http.MylObserver
    public MRequest onType() {
        return new MRequest("fenvino_else_emoji_memeDetail");
    }
}
