package com.fenvino.android.video;

import com.fenvino.android.entity.FabuBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import me.fenvino.android.utils.SharedPrefs;
import me.fenvino.android.utils.StringUtils;

/**
 * The publishes that did not go out, kept in the preferences as JSON under "PUBLISH_DRAFTS"; the
 * main screen offers the first of them for a retry when the app starts.
 */
public class PublishDraftStore {

    public static List<FabuBean> getPublish() {
        String json = SharedPrefs.getInstance().getString("PUBLISH_DRAFTS");
        List<FabuBean> drafts = StringUtils.isTrimEmpty(json) ? null
                : new Gson().<List<FabuBean>>fromJson(json, new TypeToken<ArrayList<FabuBean>>() { }.getType());
        return drafts == null ? new ArrayList<>() : drafts;
    }
}
