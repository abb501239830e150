/*
 * Gson fills version, contentTypeName and contentJson from a message's JSON, using the names in
 * the SerializedName annotations; rawJson is transient, so Gson never reads or writes it.
 */
package cn.zensaro.biz.model;

import cn.zensaro.support.google.gson.k;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * A message read from its JSON form, e.g.
 * {"version":1,"targetType":"single","targetID":"bob","fromID":"alice","fromName":"Alice",
 * "contentType":"text","content":{"text":"hi"}}.
 */
public class MessageRecord extends InternalMessage {
    int version;
    @SerializedName("contentType")
    String contentTypeName;
    @SerializedName("content")
    JsonObject contentJson;
    public transient String rawJson;

    public int getVersion() {
        return version;
    }

    public String getContentTypeName() {
        return contentTypeName;
    }

    public void setContentTypeName(String name) {
        contentTypeName = name;
    }

    /**
     * Wraps the parsed content in a new k on each call; a record whose JSON has no content gets
     * null.
     */
    public k getContentJson() {
        return contentJson == null ? null : new k(contentJson);
    }
}
