/*
 * Observes one meme's emoji-list request, storing memeId and the download flag so the identical
 * request can be reissued. Each response goes through MylObserver, then to TokenManager.dealStatus
 * with an EmojiListDealCallback. onType names the emoji-list endpoint.
 */
package com.fenvino.android.emoji;

import android.content.Context;

import com.fenvino.android.entity.EmojiEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class EmojiListObserver extends MylObserver<EmojiEntity, MRequest> {
    final EmojiHelper emojiHelper;
    final Context context;
    final EmojiHelper.EmojiListListener listener;
    /**
     * Copied from getEmojiList's isDownLoad2 and read by the deal callback to decide on
     * downloading.
     */
    final boolean download;
    /**
     * Needed only to rebuild the request on a repeat; the response handling does not read it.
     */
    final String memeId;

    EmojiListObserver(EmojiHelper emojiHelper, Context context, EmojiHelper.EmojiListListener listener, boolean download, String memeId) {
        this.emojiHelper = emojiHelper;
        this.context = context;
        this.listener = listener;
        this.download = download;
        this.memeId = memeId;
    }

    /**
     * All three lifecycle overrides add nothing to MylObserver.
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
    public void onNext(MbaseResponse<EmojiEntity> emojiEntityMbaseResponse) {
        super.onNext(emojiEntityMbaseResponse);
        TokenManager.INSTANCE.dealStatus(emojiEntityMbaseResponse, context,
                new EmojiListDealCallback(this,emojiEntityMbaseResponse));
    }

    @Override
    public MRequest onType() {
        // Matches the name getEmojiList passes to getBaseData.
        return new MRequest("fenvino_else_emoji_queryMemeEmojis");
    }
}
