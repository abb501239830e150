/*
 * Backend stand-in (stubs/server): the home search beyond what HomeFeedOps.search finds (users,
 * tribes, videos, images). more adds the sections of songs (table "music", by songName or singer),
 * albums ("album", by albumName or singer), applets ("applet", by title), colleges ("org", by
 * orgName, shown as title) and activities (dynamics of type "activity", by title) that hold the
 * word, then orders every section by the sortType sent: "2" (hottest) puts the rows with the most
 * likes (or, for users, fans) first; "0" and "1" keep the newest first. A user row also carries
 * its name, avatar and school as userInfo, and its fans count. service_search_discover
 * answers the topics of table "topic" to discover.
 */
package qiyin.backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SearchOps {

    private SearchOps() {
    }

    static void register() {
        BackendServer.op("fenvino_service_search_discover", request -> {
            List<Map<String, Object>> topics = new ArrayList<>();
            for (Map<String, Object> topic : request.store.table("topic").values()) {
                topics.add(Map.of("topicName", String.valueOf(topic.get("topicName"))));
            }
            return topics;
        });
    }

    static void more(Request request, List<Map<String, Object>> sections, String word) {
        section(sections, "music", request.store.list("music", null, null), word, "songName", "singer");
        section(sections, "album", request.store.list("album", null, null), word, "albumName", "singer");
        section(sections, "applet", request.store.list("applet", null, null), word, "title");
        List<Map<String, Object>> colleges = new ArrayList<>();
        for (Map<String, Object> org : request.store.list("org", null, null)) {
            Map<String, Object> row = new LinkedHashMap<>(org);
            row.put("title", org.get("orgName"));
            colleges.add(row);
        }
        section(sections, "college", colleges, word, "title");
        section(sections, "app_activity", request.store.list("dynamic", "dynamicType", "activity"), word, "title");
        for (int i = 0; i < sections.size(); i++) {
            Object type = sections.get(i).get("viewType");
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> rows = new ArrayList<>((List<Map<String, Object>>) sections.get(i).get("rows"));
            if ("user".equals(type)) {
                for (int r = 0; r < rows.size(); r++) {
                    Map<String, Object> row = new LinkedHashMap<>(rows.get(r));
                    Map<String, Object> user = new LinkedHashMap<>();
                    for (String field : new String[]{"accountNickName", "headAvatar", "orgName"}) user.put(field, row.get(field));
                    row.put("userInfo", user);
                    row.put("fansCount", String.valueOf(heat(request.store, type, row)));
                    rows.set(r, row);
                }
            }
            if ("2".equals(request.get("sortType"))) {
                rows.sort(Comparator.comparingInt((Map<String, Object> row) -> heat(request.store, type, row)).reversed());
            }
            sections.set(i, Map.of("viewType", type, "rows", rows));
        }
    }

    private static int heat(Store store, Object viewType, Map<String, Object> row) {
        if ("user".equals(viewType)) return store.count("follow", String.valueOf(row.get("userId")));
        Object info = row.get("dynamicInfo");
        if (info instanceof Map) {
            Map<?, ?> dynamic = (Map<?, ?>) info;
            return store.count("thumb", dynamic.get("dynamicType") + ":" + dynamic.get("dynamicId"));
        }
        return 0;
    }

    private static void section(List<Map<String, Object>> sections, String type, List<Map<String, Object>> items, String word, String... fields) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> item : items) {
            for (String field : fields) {
                if (item.get(field) != null && String.valueOf(item.get(field)).contains(word)) {
                    rows.add(item);
                    break;
                }
            }
        }
        if (!rows.isEmpty()) sections.add(Map.of("viewType", type, "rows", rows));
    }
}
