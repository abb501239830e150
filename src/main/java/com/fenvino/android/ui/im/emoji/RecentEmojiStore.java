package com.fenvino.android.ui.im.emoji;

import com.fenvino.android.entity.EmojiEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The emojis used lately, shared by every emoji page, with the time each was last used. */
public class RecentEmojiStore {
    public static List<EmojiEntity.EmojiBean> emojis = new ArrayList<>();
    static final Map<String, Long> USED_AT = new HashMap<>();

    /** Records a use: the emoji is kept once, by its id, with the time of this use. */
    public static void use(EmojiEntity.EmojiBean emoji) {
        for (int i = emojis.size() - 1; i >= 0; i--) {
            if (emojis.get(i).getEmojiId() != null && emojis.get(i).getEmojiId().equals(emoji.getEmojiId())) emojis.remove(i);
        }
        emojis.add(emoji);
        USED_AT.put(emoji.getEmojiId(), System.nanoTime());
    }
}
