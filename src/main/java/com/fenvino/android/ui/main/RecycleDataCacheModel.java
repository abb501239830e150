package com.fenvino.android.ui.main;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import me.fenvino.android.model.IBaseModelListener;
import me.fenvino.android.utils.SharedPrefs;
import me.fenvino.android.utils.StringUtils;

/**
 * The last first page of one channel's feed (op, channel id), kept in SharedPrefs for the next
 * start, as CacheModel keeps a reply. The two feed fragments keep different replies (a
 * MainRecycEntity with its dynamicList, or a list of MainRecycDataEntity), so the cached reply is
 * read back as the type that the listener takes. deleteDynamic takes a deleted dynamic out of it.
 */
public class RecycleDataCacheModel {

    private final String key;
    private IBaseModelListener listener;

    public RecycleDataCacheModel(String type, String channelId) {
        key = "CACHE_" + type + "_" + channelId;
    }

    public void setiBaseModelListener(IBaseModelListener listener) {
        this.listener = listener;
    }

    public void saveRequestChaceData(Object response) {
        SharedPrefs.getInstance().put(key, new Gson().toJson(response));
    }

    @SuppressWarnings("unchecked")
    public void getRequestChaceDataAndLoad(boolean load) {
        if (listener == null) return;
        String json = SharedPrefs.getInstance().getString(key);
        if (!StringUtils.isEmpty(json)) listener.onSuccess(new Gson().fromJson(json, listenedType()), true);
        if (load) listener.onLoad();
    }

    /** The dynamic (a row of the list, or the dynamicInfo of a row) with this id leaves the cached reply. */
    public void deleteDynamic(String dynamicId) {
        String json = SharedPrefs.getInstance().getString(key);
        if (StringUtils.isEmpty(json) || dynamicId == null) return;
        JsonObject reply = JsonParser.parseString(json).getAsJsonObject();
        JsonElement data = reply.get("data");
        if (data == null || data.isJsonNull()) return;
        JsonArray rows = data.isJsonArray() ? data.getAsJsonArray() : data.getAsJsonObject().getAsJsonArray("dynamicList");
        if (rows == null) return;
        for (int i = rows.size() - 1; i >= 0; i--) {
            JsonObject row = rows.get(i).getAsJsonObject();
            JsonElement info = row.has("dynamicInfo") ? row.get("dynamicInfo") : row;
            JsonElement id = info.isJsonObject() ? info.getAsJsonObject().get("dynamicId") : null;
            if (id != null && !id.isJsonNull() && dynamicId.equals(id.getAsString())) rows.remove(i);
        }
        SharedPrefs.getInstance().put(key, reply.toString());
    }

    private Type listenedType() {
        for (Class<?> c = listener.getClass(); c != null; c = c.getSuperclass()) {
            for (Type t : c.getGenericInterfaces()) {
                if (t instanceof ParameterizedType) return ((ParameterizedType) t).getActualTypeArguments()[0];
            }
        }
        return Object.class;
    }
}
