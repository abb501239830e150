/*
 * Part of the backend stand-in (stubs/server): the short-video module's interplay lists of the
 * logged-in user, each a page of {rows, pagingParam} of dynamics as message rows (resId, resType,
 * resContent, videoInfo, the author as dynamicUserInfo and userInfo), newest first, of the types in
 * resTypeList (e.g. ["video"]). service_collection_collectResInfoList: the dynamics the user
 * collected; service_comment_dynamicList: the user's comments with the dynamic each is on
 * (commentInfo); service_thumb_toThumbedResInfoList: the likes other users put on the user's
 * dynamics, one row per liker (thumbUserInfo).
 */
package qiyin.backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class VidInterplayOps {

    private VidInterplayOps() {
    }

    static void register() {
        BackendServer.op("fenvino_service_collection_collectResInfoList", request -> {
            String me = request.userId();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> dynamic : kept(request)) {
                if (request.store.marked("collection", dynamic.get("dynamicType") + ":" + dynamic.get("dynamicId"), me)) {
                    rows.add(row(request.store, dynamic));
                }
            }
            return page(request, rows);
        });
        BackendServer.op("fenvino_service_comment_dynamicList", request -> {
            String me = request.userId();
            List<Map<String, Object>> rows = new ArrayList<>();
            List<Map<String, Object>> dynamics = kept(request);
            for (Map<String, Object> comment : request.store.list("comment", "userId", me)) {
                Map<String, Object> dynamic = request.store.table("dynamic").get(String.valueOf(comment.get("resId")));
                if (dynamic == null || !dynamics.contains(dynamic)) continue;
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("commentId", comment.get("commentId"));
                info.put("content", comment.get("content"));
                info.put("createTime", comment.get("createTime"));
                info.put("userInfo", user(request.store, me));
                Map<String, Object> row = row(request.store, dynamic);
                row.put("commentInfo", info);
                rows.add(row);
            }
            return page(request, rows);
        });
        BackendServer.op("fenvino_service_thumb_toThumbedResInfoList", request -> {
            String me = request.userId();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> dynamic : kept(request)) {
                if (!me.equals(dynamic.get("userId"))) continue;
                List<String> likers = request.store.markers("thumb", dynamic.get("dynamicType") + ":" + dynamic.get("dynamicId"));
                for (int i = likers.size() - 1; i >= 0; i--) {
                    if (likers.get(i).equals(me)) continue;
                    Map<String, Object> row = row(request.store, dynamic);
                    row.put("thumbUserInfo", user(request.store, likers.get(i)));
                    rows.add(row);
                }
            }
            return page(request, rows);
        });
    }

    /** All dynamics, newest first, of the types resTypeList keeps (all when it names none). */
    private static List<Map<String, Object>> kept(Request request) {
        String types = request.get("resTypeList").replaceAll("[\\[\\]\" ]", "");
        List<Map<String, Object>> kept = new ArrayList<>();
        for (Map<String, Object> dynamic : request.store.list("dynamic", null, null)) {
            if (types.isEmpty() || Arrays.asList(types.split(",")).contains(String.valueOf(dynamic.get("dynamicType")))) kept.add(dynamic);
        }
        return kept;
    }

    private static Map<String, Object> row(Store store, Map<String, Object> dynamic) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("resId", dynamic.get("dynamicId"));
        row.put("resType", dynamic.get("dynamicType"));
        row.put("resContent", dynamic.get("dynamicContent"));
        row.put("createTime", dynamic.get("createTime"));
        if (dynamic.get("videoInfo") != null) row.put("videoInfo", dynamic.get("videoInfo"));
        Map<String, Object> author = user(store, String.valueOf(dynamic.get("userId")));
        row.put("dynamicUserInfo", author);
        row.put("userInfo", author);
        return row;
    }

    private static Map<String, Object> user(Store store, String userId) {
        Map<String, Object> stored = store.table("user").getOrDefault(userId, Map.of());
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("userId", userId);
        user.put("accountNickname", stored.getOrDefault("accountNickName", ""));
        user.put("headAvatar", stored.getOrDefault("headAvatar", ""));
        return user;
    }

    private static Map<String, Object> page(Request request, List<Map<String, Object>> rows) {
        Store.Page page = request.store.page(rows, request);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("pagingParam", page.pagingParam);
        data.put("rows", page.rows);
        return data;
    }
}
