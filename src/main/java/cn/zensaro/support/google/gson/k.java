package cn.zensaro.support.google.gson;

import com.google.gson.JsonElement;

/** A JSON value of the IM layer; its text is its JSON. */
public class k {
    final JsonElement element;

    public k(JsonElement element) {
        this.element = element;
    }

    @Override
    public String toString() {
        return element.toString();
    }
}
