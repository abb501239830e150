package com.fenvino.android.utils;

import com.fenvino.android.entity.AdEntity;
import com.google.gson.Gson;

import java.io.File;

import me.fenvino.android.utils.SharedPrefs;

/**
 * The start-up advert of a type kept on the device (saved as JSON under AD_RES_<type>, its
 * picture already downloaded to localUrl), so that it can show before the network answers.
 */
public class AdCache {

    /** The kept advert of the type, or null when none is kept or its picture is gone. */
    public static AdEntity.AdRes getLocalAdRes(int type) {
        String json = SharedPrefs.getInstance().getString("AD_RES_" + type);
        if (json == null || json.isEmpty()) {
            return null;
        }
        AdEntity.AdRes res = new Gson().fromJson(json, AdEntity.AdRes.class);
        return res.getLocalUrl() != null && new File(res.getLocalUrl()).exists() ? res : null;
    }
}
