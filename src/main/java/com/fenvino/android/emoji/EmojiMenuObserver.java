/*
 * Observes the emoji menu request from EmojiHelper.getEmojiMenu. It holds the helper, context and
 * listener so the same request can be reissued. Each response passes through MylObserver and then
 * TokenManager.dealStatus with an EmojiMenuDealCallback. onType tags it with the menu endpoint
 * name.
 */
package com.fenvino.android.emoji;

import android.content.Context;

import com.fenvino.android.entity.EmojiMenuEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class EmojiMenuObserver extends MylObserver<List<EmojiMenuEntity>, MRequest> {
    /**
     * Kept so EmojiMenuDealCallback can repeat getEmojiMenu and reach the helper's emojiMenuModel.
     */
    final EmojiHelper emojiHelper;
    final Context context;
    final EmojiHelper.EmojiMenuListener listener;

    EmojiMenuObserver(EmojiHelper emojiHelper, Context context, EmojiHelper.EmojiMenuListener listener) {
        this.emojiHelper = emojiHelper;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Lifecycle overrides simply defer to MylObserver.
     */
    @Override
    public void onComplete() {
        super.onComplete();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<List<EmojiMenuEntity>> listMbaseResponse) {
        super.onNext(listMbaseResponse);
        // The Context given by the caller is passed on to dealStatus.
        TokenManager.INSTANCE.dealStatus(listMbaseResponse, context,
                new EmojiMenuDealCallback(this,listMbaseResponse));
    }

    @Override
    public MRequest onType() {
        // Same name as used in getEmojiMenu and in the emojiMenuModel constructor.
        return new MRequest("fenvino_else_emoji_queryEmojiMenu");
    }
}
