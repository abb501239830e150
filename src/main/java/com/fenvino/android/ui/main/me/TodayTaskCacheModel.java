package com.fenvino.android.ui.main.me;

import com.fenvino.android.entity.TodayTaskData;

import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.model.CacheModel;

/** The last reply of today's task list (MeFragment3), kept for the next start (see CacheModel). */
public class TodayTaskCacheModel extends CacheModel<MbaseResponse<TodayTaskData>> {
    public TodayTaskCacheModel(String type, String key) {
        super(type, key);
    }
}
