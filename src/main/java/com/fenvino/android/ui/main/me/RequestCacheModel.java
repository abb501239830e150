package com.fenvino.android.ui.main.me;

import com.fenvino.android.entity.MyAppletsEntity;

import java.util.List;

import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.model.CacheModel;

/** The last reply of the "Me" menu request, kept for the next start (see CacheModel). */
public class RequestCacheModel extends CacheModel<MbaseResponse<List<MyAppletsEntity.Applets>>> {
    public RequestCacheModel(String type, String key) {
        super(type, key);
    }
}
