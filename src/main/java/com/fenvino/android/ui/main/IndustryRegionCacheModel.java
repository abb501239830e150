package com.fenvino.android.ui.main;

import com.fenvino.android.entity.IndustryRegionEntity;

import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.model.CacheModel;

/** The last industry and region reply, kept for the next start (see CacheModel). */
public class IndustryRegionCacheModel extends CacheModel<MbaseResponse<IndustryRegionEntity>> {
    public IndustryRegionCacheModel(String type, String key) {
        super(type, key);
    }
}
