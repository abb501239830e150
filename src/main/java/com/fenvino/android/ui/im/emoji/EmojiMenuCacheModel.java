package com.fenvino.android.ui.im.emoji;

import com.fenvino.android.entity.EmojiMenuEntity;

import java.util.List;

import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.model.CacheModel;

/** The last emoji menu reply, kept for the next start (see CacheModel). */
public class EmojiMenuCacheModel extends CacheModel<MbaseResponse<List<EmojiMenuEntity>>> {
    public EmojiMenuCacheModel(String type, String key) {
        super(type, key);
    }
}
