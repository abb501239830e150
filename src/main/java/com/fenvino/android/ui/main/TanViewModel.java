package com.fenvino.android.ui.main;

import com.fenvino.android.entity.mainPartentity;
import com.google.gson.Gson;

import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.model.CacheModel;
import me.fenvino.android.model.IBaseModelListener;

/**
 * The home page's last channel-list reply, kept for the next start (see CacheModel).
 * requestChaceData is the JSON of the channel list read from the cache, which a fresh list is
 * compared with before the tabs are rebuilt.
 */
public class TanViewModel extends CacheModel<MbaseResponse<mainPartentity>> {

    private String requestChaceData;

    public TanViewModel(String type, String key) {
        super(type, key);
    }

    public String getRequestChaceData() {
        return requestChaceData;
    }

    @Override
    public void setiBaseModelListener(IBaseModelListener<MbaseResponse<mainPartentity>> listener) {
        super.setiBaseModelListener(new IBaseModelListener<MbaseResponse<mainPartentity>>() {
            @Override
            public void onSuccess(MbaseResponse<mainPartentity> data, boolean isCache) {
                if (isCache && data != null) requestChaceData = new Gson().toJson(data.getData());
                listener.onSuccess(data, isCache);
            }

            @Override
            public void onLoad() {
                listener.onLoad();
            }
        });
    }
}
