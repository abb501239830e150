package com.fenvino.android.ui.im.emoji;

import com.fenvino.android.entity.EmojiEntity;

import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.model.CacheModel;

/** The last emoji list reply, kept for the next start (see CacheModel). */
public class EmojiCacheModel extends CacheModel<MbaseResponse<EmojiEntity>> {
    public EmojiCacheModel(String type, String key) {
        super(type, key);
    }
}
