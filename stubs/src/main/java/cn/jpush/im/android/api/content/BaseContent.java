/* Stand-in for the JMessage IM SDK (cn.jpush.im; not served): only the members the cn.zensaro code calls, held in memory. */
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseContent {
    final Map<String, String> stringExtras = new HashMap<>();

    /** Builds the content of a message from its JSON body (the JSON text of the object given). */
    public static BaseContent fromJson(Object json, ContentType type) {
        JsonObject body = JsonParser.parseString(String.valueOf(json)).getAsJsonObject();
        BaseContent content;
        if (type == ContentType.text) {
            content = new TextContent(body.has("text") ? body.get("text").getAsString() : "");
        } else if (type == ContentType.prompt) {
            content = new PromptContent(body.has("promptText") ? body.get("promptText").getAsString() : "", null);
        } else {
            content = new MessageContent() { };
        }
        if (body.has("extras")) {
            for (Map.Entry<String, com.google.gson.JsonElement> e : body.getAsJsonObject("extras").entrySet()) {
                content.stringExtras.put(e.getKey(), e.getValue().getAsString());
            }
        }
        return content;
    }

    public boolean needAutoDownloadWhenRecv() {
        return false;
    }
}
