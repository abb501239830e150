package com.fenvino.android.ui.main;

import com.fenvino.android.entity.FoundEntity;

import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.model.CacheModel;

/** The last first page of the Discover query, shown at once on the next start (see CacheModel). */
public class CacheDataModel extends CacheModel<MbaseResponse<FoundEntity>> {
    public CacheDataModel(String type, String key) {
        super(type, key);
    }

    /** Hands over the cached page, then asks the listener to load. */
    public void getRequestChaceDataAndLoad() {
        getRequestChaceDataAndLoad(true);
    }

    /** Keeps a fresh first page for the next start. */
    public void getCacheData(MbaseResponse<FoundEntity> response) {
        saveRequestChaceData(response);
    }
}
