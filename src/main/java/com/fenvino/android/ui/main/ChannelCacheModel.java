package com.fenvino.android.ui.main;

import com.fenvino.android.entity.SchoolyardChannelEntity;

import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.model.CacheModel;

/** The last channel reply, kept for the next start (see CacheModel). */
public class ChannelCacheModel extends CacheModel<MbaseResponse<SchoolyardChannelEntity>> {
    public ChannelCacheModel(String type, String key) {
        super(type, key);
    }
}
