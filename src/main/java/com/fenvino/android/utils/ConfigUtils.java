package com.fenvino.android.utils;

import android.content.Intent;

import com.fenvino.android.entity.ConfigEntity;
import com.fenvino.android.service.videoconfigIntentService;
import com.google.gson.Gson;

import me.fenvino.android.utils.AppUtils;
import me.fenvino.android.utils.SharedPrefs;

/**
 * The app configuration from the server (pass_config_app_configList): config keeps it and saves it,
 * and at start the video, image and log settings are read back from what the last run saved; the
 * video config job (videoconfigIntentService) is queued then too, to cache the recorder's settings.
 */
public class ConfigUtils {
    private static final String KEY = "APP_CONFIG";
    private static ConfigEntity config;

    public static void config(ConfigEntity entity) {
        if (entity == null) return;
        synchronized (ConfigUtils.class) {
            config = entity;
        }
        SharedPrefs.getInstance().put(KEY, new Gson().toJson(entity));
    }

    public static void initVideoConfig() {
        load();
        new videoconfigIntentService().enqueueWork(AppUtils.getContext(), new Intent());
    }

    public static void initImageConfig() {
        load();
    }

    public static void getLogConfig() {
        load();
    }

    /** Reads the store outside the lock: the host's own lock may be held while it waits for this one. */
    private static void load() {
        String saved = SharedPrefs.getInstance().getString(KEY);
        synchronized (ConfigUtils.class) {
            if (config == null && !saved.isEmpty()) {
                config = new Gson().fromJson(saved, ConfigEntity.class);
            }
        }
    }
}
