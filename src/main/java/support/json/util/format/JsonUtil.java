/*
 * Gives an instance of k as its own toString text, anything else as Gson JSON.
 */
package support.json.util.format;

import com.google.gson.Gson;

public final class JsonUtil {

    public static String toJsonString(Object value) {
        return value instanceof cn.zensaro.support.google.gson.k ? value.toString() : new Gson().toJson(value);
    }
}
