package com.fenvino.android.ui.im.emoji;

import com.fenvino.android.entity.EmojiEntity;

/** Told by an emoji page when an emoji is picked or the delete control is tapped. */
public interface EmojiOperationListener {
    void onEmojiSelection(EmojiEntity.EmojiBean emoji);

    void onEmojiDelete();
}
