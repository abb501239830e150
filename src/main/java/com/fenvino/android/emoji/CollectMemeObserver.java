/*
 * Receives the collect-meme response on the main thread and passes it to TokenManager.dealStatus
 * with a CollectMemeCallback. The four fields hold the original addMeme arguments so the callback
 * can repeat the call or reach the listener. onError only defers to MylObserver, so the listener
 * hears nothing when the request fails.
 */
package com.fenvino.android.emoji;

import android.content.Context;

import com.fenvino.android.entity.MemeEntity;
import com.fenvino.android.utils.TokenManager;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class CollectMemeObserver extends MylObserver<MemeEntity, MRequest> {
    final MemeCollectApi api;
    final Context context;
    final MemeCollectApi.MemeListener listener;
    final String memeId;

    CollectMemeObserver(final MemeCollectApi api, Context context, MemeCollectApi.MemeListener listener, String memeId) {
        this.api = api;
        this.context = context;
        this.listener = listener;
        this.memeId = memeId;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
    }

    @Override
    public void onNext(MbaseResponse<MemeEntity> response) {
        super.onNext(response);
        TokenManager.INSTANCE.dealStatus(response, context, new CollectMemeCallback(this));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_else_emoji_collectMeme");
    }
}
