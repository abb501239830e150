/*
 * Observer for the collect-emoji request; it keeps the EmojiBean so CollectFaceCallback can both
 * resend the request and broadcast that bean once the request succeeds. Each response goes to
 * TokenManager.dealStatus with a callback bound to it, and unlike the tribe observers it leaves
 * onComplete to MylObserver.
 */
package com.fenvino.android.emoji;

import android.content.Context;

import com.fenvino.android.entity.EmojiEntity;
import com.fenvino.android.entity.SearchHistoryEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class CollectFaceObserver extends MylObserver<List<SearchHistoryEntity>, MRequest> {
    final EmojiManager manager;
    final Context context;
    final EmojiEntity.EmojiBean bean;

    CollectFaceObserver(EmojiManager manager, Context context, EmojiEntity.EmojiBean bean) {
        this.manager = manager;
        this.context = context;
        this.bean = bean;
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
    public void onNext(MbaseResponse<List<SearchHistoryEntity>> response) {
        super.onNext(response);
        TokenManager.INSTANCE.dealStatus(response, context, new CollectFaceCallback(this, response));
    }

    /**
     * Same type string that collectionFace sends.
     */
    @Override
    public MRequest onType() {
        return new MRequest("fenvino_else_emoji_collectEmoji");
    }
}
