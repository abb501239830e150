/*
 * Compares emojis by the use times kept in RecentEmojiStore.
 */
package com.fenvino.android.ui.im.emoji;

import com.fenvino.android.entity.EmojiEntity;

import java.util.Comparator;

/** Orders the recent emojis by their last use, latest first. */
public class RecentEmojiComparator implements Comparator<EmojiEntity.EmojiBean> {

    @Override
    public int compare(EmojiEntity.EmojiBean one, EmojiEntity.EmojiBean two) {
        // The arguments are swapped to sort newest first. An emoji with no recorded use counts as
        // Long.MIN_VALUE and sorts last.
        return Long.compare(usedAt(two), usedAt(one));
    }

    private static long usedAt(EmojiEntity.EmojiBean emoji) {
        Long time = RecentEmojiStore.USED_AT.get(emoji.getEmojiId());
        return time == null ? Long.MIN_VALUE : time;
    }
}
