package com.fenvino.android.ui.main.qyhome;

import com.fenvino.android.entity.HomeCategoryEntity;

import java.util.List;

import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.model.CacheModel;

/** The last category list of the business home page, shown at once on the next start (see CacheModel). */
public class CachedRequestModel extends CacheModel<MbaseResponse<List<HomeCategoryEntity>>> {
    public CachedRequestModel(String type, String key) {
        super(type, key);
    }

    /** Hands over the cached list, then asks the listener to load. */
    public void getRequestChaceDataAndLoad() {
        getRequestChaceDataAndLoad(true);
    }
}
