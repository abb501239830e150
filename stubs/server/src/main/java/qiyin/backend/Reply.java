/*
 * Backend stand-in (stubs/server): an op's answer: the envelope's status, desc and data, plus other
 * MbaseResponse fields by their Java names (e.g. pagingParam).
 */
package qiyin.backend;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Reply {
    final String status;
    final String desc;
    final Object data;
    final Map<String, Object> fields = new LinkedHashMap<>();

    Reply(String status, String desc, Object data) {
        this.status = status;
        this.desc = desc;
        this.data = data;
    }

    public static Reply ok(Object data) {
        return new Reply("0", "成功", data);
    }

    /** Adds an envelope field beside data. */
    public Reply with(String field, Object value) {
        fields.put(field, value);
        return this;
    }
}
