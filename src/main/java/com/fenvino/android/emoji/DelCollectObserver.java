/*
 * Observer for removing collected emoji; it keeps the id list from EmojiManager.delcollectionFace
 * so DelCollectCallback can resend the same deletion. Unlike the other observers it does not pass
 * the response to its callback, because a successful delete reports only through the manager's
 * listener.
 */
package com.fenvino.android.emoji;

import android.content.Context;

import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class DelCollectObserver extends MylObserver<Object, MRequest> {
    final EmojiManager manager;
    final Context context;
    /**
     * The caller's own list, reused as is on a resend.
     */
    final List emojiIdList;

    DelCollectObserver(EmojiManager manager, Context context, List emojiIdList) {
        this.manager = manager;
        this.context = context;
        this.emojiIdList = emojiIdList;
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
    public void onNext(MbaseResponse<Object> response) {
        super.onNext(response);
        TokenManager.INSTANCE.dealStatus(response, context, new DelCollectCallback(this));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_else_emoji_delCollectEmojis");
    }
}
