package com.fenvino.android.ui.main.me;

import com.fenvino.android.entity.MyAppletsEntity;

import java.util.List;

import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.model.CacheModel;

/** The last reply of the user's applet list (MeFragment3), kept for the next start (see CacheModel). */
public class AppletsCacheModel extends CacheModel<MbaseResponse<List<MyAppletsEntity>>> {
    public AppletsCacheModel(String type, String key) {
        super(type, key);
    }
}
