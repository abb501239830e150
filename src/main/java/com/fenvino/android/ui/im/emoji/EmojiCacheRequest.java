package com.fenvino.android.ui.im.emoji;

/** The cache of one emoji list request (the op name and the list's id), for an emoji page. */
public class EmojiCacheRequest extends EmojiCacheModel {
    public EmojiCacheRequest(String type, String key) {
        super(type, key);
    }
}
