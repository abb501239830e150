/*
 * Backend stand-in (stubs/server): one request as an op sees it: the op from the path, the form
 * fields (or multipart text parts), uploaded files, the caller's session when it carried a live
 * token, and the server's in-memory store.
 */
package qiyin.backend;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Request {

    /** An uploaded file part. */
    public static final class Part {
        public final String filename;
        public final String contentType;
        public final byte[] bytes;

        Part(String filename, String contentType, byte[] bytes) {
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public final String op;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, Part> files = new LinkedHashMap<>();
    /** The session row of the token sent, or null for a caller without a token (a guest). */
    public Map<String, Object> session;
    public Store store;

    Request(String op) {
        this.op = op;
    }

    /** The field's value, "" when it was not sent. */
    public String get(String key) {
        String value = params.get(key);
        return value == null ? "" : value;
    }

    /** The field's value; a missing or empty one is refused with a message. */
    public String need(String key) throws Refusal {
        String value = get(key);
        if (value.isEmpty()) throw Refusal.message("缺少参数 " + key);
        return value;
    }

    /** The logged-in user's id; a guest is told to log in (status "4"). */
    public String userId() throws Refusal {
        if (session == null) throw new Refusal("4", "请先登录");
        return (String) session.get("userId");
    }

    /** The logged-in user's id, else the userId field the app sends for a guest. */
    public String callerId() {
        return session != null ? (String) session.get("userId") : get("userId");
    }
}
