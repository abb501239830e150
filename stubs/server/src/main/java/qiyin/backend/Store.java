/*
 * Backend stand-in (stubs/server): the in-memory store and the helpers for the common op shapes:
 * add stores the fields sent as an item, page pages a list by the paging fields the app sends,
 * detail returns one item, toggle flips a like/collect/follow mark and counts, delete deletes.
 * Items are plain maps, so Gson writes them with the names they were sent under. load puts an
 * operator's content from a JSON data file into the tables: {"table": {"id": {item}}}.
 */
package qiyin.backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Store {

    /** Fields that carry the session or the op and are not kept in an item. */
    static final Set<String> SESSION_FIELDS = new HashSet<>(Arrays.asList("token", "method", "type", "id", "version", "action", "appVersion"));

    /** One page of a list and the paging values the app reads back. */
    public static final class Page {
        public final List<Map<String, Object>> rows;
        public final int pageNum;
        /** The cursor to send next as pagingParam. */
        public final String pagingParam;
        public final int total;

        Page(List<Map<String, Object>> rows, int pageNum, String pagingParam, int total) {
            this.rows = rows;
            this.pageNum = pageNum;
            this.pagingParam = pagingParam;
            this.total = total;
        }
    }

    private final Map<String, Map<String, Map<String, Object>>> tables = new HashMap<>();
    private final Map<String, Set<String>> marks = new HashMap<>();
    private long lastId;

    public String newId() {
        return String.valueOf(++lastId);
    }

    /** The table's items by id, in the order they were added. */
    public Map<String, Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, key -> new LinkedHashMap<>());
    }

    /** Puts the data file's items into their tables under their ids; new ids are then taken past the file's. */
    public void load(Path file) throws IOException {
        Map<String, Map<String, Map<String, Object>>> data = new Gson().fromJson(Files.readString(file),
                new TypeToken<Map<String, Map<String, Map<String, Object>>>>() { }.getType());
        data.forEach((name, items) -> items.forEach((id, item) -> {
            table(name).put(id, item);
            if (id.matches("\\d{1,18}")) lastId = Math.max(lastId, Long.parseLong(id));
        }));
    }

    /** Stores the request's fields as a new item under a new id (field idKey), with the caller's userId and createTime. */
    public Map<String, Object> add(String table, Request request, String idKey) {
        Map<String, Object> item = new LinkedHashMap<>();
        request.params.forEach((key, value) -> {
            if (!SESSION_FIELDS.contains(key)) item.put(key, value);
        });
        String id = newId();
        item.put(idKey, id);
        item.put("userId", request.callerId());
        item.put("createTime", String.valueOf(System.currentTimeMillis()));
        table(table).put(id, item);
        return item;
    }

    public Map<String, Object> detail(String table, String id) throws Refusal {
        Map<String, Object> item = table(table).get(id);
        if (item == null) throw Refusal.message("内容不存在");
        return item;
    }

    public Map<String, Object> delete(String table, String id) throws Refusal {
        Map<String, Object> item = table(table).remove(id);
        if (item == null) throw Refusal.message("内容不存在");
        return item;
    }

    /** The table's items whose field equals value (all items for a null field), newest first. */
    public List<Map<String, Object>> list(String table, String field, String value) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> item : table(table).values()) {
            if (field == null || String.valueOf(item.get(field)).equals(value)) found.add(0, item);
        }
        return found;
    }

    /**
     * One page of items by the request's paging fields: pageNum (from 1) with pageSize, or else the
     * pagingParam cursor (the offset, "0" first) with pageSize; pageSize defaults to 10.
     */
    public Page page(List<Map<String, Object>> items, Request request) {
        int size = number(request.get("pageSize"), 10);
        int pageNum = number(request.get("pageNum"), 0);
        int from = pageNum > 0 ? (pageNum - 1) * size : number(request.get("pagingParam"), 0);
        from = Math.min(from, items.size());
        int to = Math.min(from + size, items.size());
        return new Page(new ArrayList<>(items.subList(from, to)), pageNum, String.valueOf(to), items.size());
    }

    /** Flips the user's mark (a like, collect, follow...) on the target; returns the new state and count. */
    public Map<String, Object> toggle(String kind, String targetId, String userId) {
        Set<String> users = marks.computeIfAbsent(kind + ":" + targetId, key -> new LinkedHashSet<>());
        boolean on = users.add(userId) || !users.remove(userId);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("state", on ? "1" : "0");
        result.put("count", users.size());
        return result;
    }

    public boolean marked(String kind, String targetId, String userId) {
        return marks.getOrDefault(kind + ":" + targetId, Set.of()).contains(userId);
    }

    public int count(String kind, String targetId) {
        return marks.getOrDefault(kind + ":" + targetId, Set.of()).size();
    }

    /** The users who set the mark on the target, in the order they set it. */
    public List<String> markers(String kind, String targetId) {
        return new ArrayList<>(marks.getOrDefault(kind + ":" + targetId, Set.of()));
    }

    /** The targets the user has set the mark on. */
    public List<String> markedBy(String kind, String userId) {
        List<String> targets = new ArrayList<>();
        marks.forEach((key, users) -> {
            if (key.startsWith(kind + ":") && users.contains(userId)) targets.add(key.substring(kind.length() + 1));
        });
        return targets;
    }

    private static int number(String text, int fallback) {
        try {
            return text.isEmpty() ? fallback : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
