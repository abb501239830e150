/*
 * Handles the emoji-add response typed as EmojiAddBean. It keeps the repository, context, callback
 * and the caller's params, so EmojiAddObserverCallback can call addFace again and convert the
 * reply with changeEntity. onNext runs MylObserver.onNext and then passes the response and a new
 * callback to TokenManager.dealStatus. onComplete is inherited unchanged; the other overrides only
 * defer to MylObserver.
 */
package com.fenvino.android.emoji;

import android.content.Context;

import com.fenvino.android.entity.EmojiEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import java.util.Map;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class EmojiAddObserver extends MylObserver<EmojiEntity.EmojiAddBean,MRequest> {
    final EmojiRepository repository;
    final Context context;
    final EmojiRepository.EmojiAddCallback callback;
    /**
     * The same params map object is handed back to addFace on a resend.
     */
    final Map params;

    public EmojiAddObserver(EmojiRepository emojiRepository, Context context, EmojiRepository.EmojiAddCallback callback, Map params) {
        super();
        repository = emojiRepository;
        this.context = context;
        this.callback = callback;
        this.params = params;
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_else_emoji_add");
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
    public void onNext(MbaseResponse<EmojiEntity.EmojiAddBean> o) {
        super.onNext(o);
        TokenManager.INSTANCE.dealStatus (o, context,new EmojiAddObserverCallback(this,o));
    }
}
