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
 * main screen offers the first of them for a retry when the app starts. The publish screen saves one
 * that failed and removes one that went out on another try.
 */
public class PublishDraftStore {

    public static List<FabuBean> getPublish() {
        String json = SharedPrefs.getInstance().getString("PUBLISH_DRAFTS");
        List<FabuBean> drafts = StringUtils.isTrimEmpty(json) ? null
                : new Gson().<List<FabuBean>>fromJson(json, new TypeToken<ArrayList<FabuBean>>() { }.getType());
        return drafts == null ? new ArrayList<>() : drafts;
    }

    public static synchronized void save(FabuBean draft) {
        List<FabuBean> drafts = getPublish();
        drafts.add(draft);
        SharedPrefs.getInstance().put("PUBLISH_DRAFTS", new Gson().toJson(drafts));
    }

    public static synchronized void remove(String id) {
        List<FabuBean> drafts = getPublish();
        drafts.removeIf(draft -> id != null && id.equals(draft.getId()));
        SharedPrefs.getInstance().put("PUBLISH_DRAFTS", new Gson().toJson(drafts));
    }
}
