/*
 * Backend stand-in (stubs/server): an op's answer: the envelope's status, desc and data, plus other
 * MbaseResponse fields by their Java names (e.g. pagingParam). An empty list or page answers desc
 * 暂无内容, the empty text of the app's list screens.
 */
package qiyin.backend;

import java.util.Collection;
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

    /** An ok answer: desc 成功, or the screens' empty text for a list, or a page of rows, that is empty. */
    public static Reply ok(Object data) {
        return new Reply("0", empty(data) ? "暂无内容" : "成功", data);
    }

    /** Whether data is an empty list, or a page whose rows (rows, dynamicList) are empty. */
    private static boolean empty(Object data) {
        if (data instanceof Collection) return ((Collection<?>) data).isEmpty();
        if (data instanceof Object[]) return ((Object[]) data).length == 0;
        if (data instanceof Map) {
            for (String rows : new String[]{"rows", "dynamicList"}) {
                if (((Map<?, ?>) data).containsKey(rows)) return empty(((Map<?, ?>) data).get(rows));
            }
        }
        return false;
    }

    /** Adds an envelope field beside data. */
    public Reply with(String field, Object value) {
        fields.put(field, value);
        return this;
    }
}
