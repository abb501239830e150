/*
 * Builds a Gson JSON object inside the wrapper whose text is its JSON; each addProperty writes
 * into the wrapped object.
 */
package cn.zensaro.support.google.gson;

public final class JsonObject extends k {

    public JsonObject() {
        super(new com.google.gson.JsonObject());
    }

    public void addProperty(String property, Number value) {
        ((com.google.gson.JsonObject) element).addProperty(property, value);
    }

    public void addProperty(String property, String value) {
        ((com.google.gson.JsonObject) element).addProperty(property, value);
    }
}
