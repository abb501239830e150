package com.fenvino.android.utils;

import com.fenvino.android.entity.EmojiEntity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The emojis the app knows, by id: each list the server sends is added, a later copy of an id
 * replacing the earlier one.
 */
public class EmojiUtils {

    private static final Map<String, EmojiEntity.EmojiBean> EMOJIS = new LinkedHashMap<>();

    public static synchronized void addEmojiAll(List<EmojiEntity.EmojiBean> emojis) {
        if (emojis == null) {
            return;
        }
        for (EmojiEntity.EmojiBean emoji : emojis) {
            EMOJIS.put(emoji.getEmojiId(), emoji);
        }
    }
}
