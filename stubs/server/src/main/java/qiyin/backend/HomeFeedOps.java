/*
 * Backend stand-in (stubs/server): the home page's ops. pass_channel_userChannelList answers the
 * stored channels ("channel" items) with the first as defaultId. service_app_resList pages a
 * channel's dynamics (the "dynamic" items, newest first, each with its author's userInfo, the
 * caller's like (the "thumb" marks of the detail ops) and follow marks and the like count):
 * channel "1" (follow) holds those of the authors the caller follows, any other channel those sent
 * to it (channelId) or to none, less those the caller shielded. With version "3.0" the page comes
 * as {dynamicList, pagingParam}, else as rows {dynamicInfo} beside a pagingParam field and the ok
 * code "00000" that reply reads. pass_relation_add / pass_relation_del follow and unfollow
 * followId (the caller's "follow" mark on that user).
 * service_search_all answers, for keyWord, one section per kind found: users by nickname, tribes
 * by name (users with their public fields only), videos and images by their text.
 */
package qiyin.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class HomeFeedOps {

    private HomeFeedOps() {
    }

    static void register() {
        BackendServer.op("fenvino_pass_channel_userChannelList", request -> {
            List<Map<String, Object>> channels = new ArrayList<>(request.store.table("channel").values());
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("defaultId", channels.isEmpty() ? null : channels.get(0).get("channelId"));
            data.put("channelList", channels);
            return data;
        });
        BackendServer.op("fenvino_service_app_resList", HomeFeedOps::feed);
        BackendServer.op("fenvino_pass_relation_add", request -> follow(request, true));
        BackendServer.op("fenvino_pass_relation_del", request -> follow(request, false));
        BackendServer.op("fenvino_service_search_all", HomeFeedOps::search);
    }

    private static Object feed(Request request) {
        String caller = request.callerId();
        String channel = request.get("partId");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> item : request.store.list("dynamic", null, null)) {
            Object to = item.get("channelId");
            boolean in = "1".equals(channel) ? follows(request.store, caller, item.get("userId"))
                    : to == null || channel.equals(String.valueOf(to));
            if (in && !request.store.marked("shield", String.valueOf(item.get("dynamicId")), caller)) found.add(item);
        }
        Store.Page page = request.store.page(found, request);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> item : page.rows) {
            Map<String, Object> row = VideoIdOps.withAuthor(request.store, item);
            String like = item.get("dynamicType") + ":" + item.get("dynamicId");
            row.put("isLike", request.store.marked("thumb", like, caller) ? "1" : "0");
            row.put("likeNum", String.valueOf(request.store.count("thumb", like)));
            row.put("isAttention", follows(request.store, caller, item.get("userId")) ? "1" : "0");
            rows.add(row);
        }
        if ("3.0".equals(request.get("version"))) {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("dynamicList", rows);
            data.put("pagingParam", page.pagingParam);
            return data;
        }
        List<Map<String, Object>> wrapped = new ArrayList<>();
        for (Map<String, Object> row : rows) wrapped.add(Map.of("dynamicInfo", row));
        return Reply.ok(wrapped).with("pagingParam", page.pagingParam).with("code", "00000");
    }

    private static boolean follows(Store store, String userId, Object followId) {
        return store.marked("follow", String.valueOf(followId), userId);
    }

    private static Object follow(Request request, boolean on) throws Refusal {
        String target = request.need("followId");
        String caller = request.userId();
        if (follows(request.store, caller, target) != on) request.store.toggle("follow", target, caller);
        return null;
    }

    private static Object search(Request request) throws Refusal {
        String word = request.need("keyWord");
        List<Map<String, Object>> sections = new ArrayList<>();
        List<Map<String, Object>> users = new ArrayList<>();
        for (Map<String, Object> user : request.store.table("user").values()) {
            Map<String, Object> shown = new LinkedHashMap<>();
            for (String field : new String[]{"userId", "accountNickName", "headAvatar", "orgName"}) shown.put(field, user.get(field));
            users.add(shown);
        }
        section(sections, "user", users, "accountNickName", word);
        section(sections, "tribe", request.store.table("tribe").values(), "tribeName", word);
        for (String type : new String[]{"video", "image"}) {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> item : request.store.list("dynamic", "dynamicType", type)) {
                if (!String.valueOf(item.get("dynamicContent")).contains(word)) continue;
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("dynamicId", item.get("dynamicId"));
                info.put("dynamicType", type);
                info.put("content", item.get("dynamicContent"));
                info.put("pushTime", item.get("pushTime"));
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("dynamicInfo", info);
                row.put("title", item.get("dynamicContent"));
                row.put("userInfo", VideoIdOps.withAuthor(request.store, item).get("userInfo"));
                if (item.get("videoInfo") instanceof Map) {
                    Map<?, ?> video = (Map<?, ?>) item.get("videoInfo");
                    Map<String, Object> cover = new LinkedHashMap<>();
                    cover.put("path", video.get("url"));
                    cover.put("coverUrl", video.get("coverUrl"));
                    row.put("cover", cover);
                    row.put("videoInfo", cover);
                }
                rows.add(row);
            }
            if (!rows.isEmpty()) sections.add(Map.of("viewType", type, "rows", rows));
        }
        SearchOps.more(request, sections, word);
        return sections;
    }

    private static void section(List<Map<String, Object>> sections, String type, Iterable<Map<String, Object>> items, String field, String word) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> item : items) {
            if (String.valueOf(item.get(field)).contains(word)) rows.add(item);
        }
        if (!rows.isEmpty()) sections.add(Map.of("viewType", type, "rows", rows));
    }
}
