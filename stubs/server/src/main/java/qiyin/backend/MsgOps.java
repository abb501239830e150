/*
 * Backend stand-in (stubs/server): the message lists of the logged-in user and the push stats.
 * service_thumb_thumbResInfoList pages the likes others put on the user's dynamics (one row per liker
 * of a dynamic, the newest dynamic first); service_collection_messageList the collections others made
 * of them; service_comment_messageList the comments others wrote on them or in answer to the user's
 * comments, newest first; service_at_getBeAtedDynamicList the dynamics whose atUserIds name the user.
 * A resTypeList (e.g. ["video"]) keeps only those types. external_push_userBrowseMsg records that the
 * caller opened the push pushId.
 */
package qiyin.backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MsgOps {

    private MsgOps() {
    }

    static void register() {
        BackendServer.op("fenvino_service_thumb_thumbResInfoList", request -> marks(request, "thumb", "thumbUserInfo"));
        BackendServer.op("fenvino_service_collection_messageList", request -> marks(request, "collection", "userInfo"));
        BackendServer.op("fenvino_service_comment_messageList", MsgOps::comments);
        BackendServer.op("fenvino_service_at_getBeAtedDynamicList", request -> {
            String me = request.userId();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> dynamic : mine(request, null)) {
                if (!Arrays.asList(String.valueOf(dynamic.get("atUserIds")).split(",")).contains(me)) continue;
                Map<String, Object> row = resource(request.store, dynamic);
                row.put("dynamicId", dynamic.get("dynamicId"));
                row.put("atTime", dynamic.get("createTime"));
                row.put("userInfo", row.get("dynamicUserInfo"));
                rows.add(row);
            }
            return Reply.ok(null).with("resultData", page(request, rows));
        });
        BackendServer.op("fenvino_external_push_userBrowseMsg", request -> {
            request.need("pushId");
            request.store.add("pushBrowse", request, "browseId");
            return null;
        });
    }

    /** The user's dynamics (all dynamics for a null owner), newest first, of the types the request keeps. */
    private static List<Map<String, Object>> mine(Request request, String owner) {
        String kept = request.get("resTypeList").replaceAll("[\\[\\]\" ]", "");
        List<Map<String, Object>> dynamics = new ArrayList<>();
        for (Map<String, Object> dynamic : request.store.list("dynamic", owner == null ? null : "userId", owner)) {
            if (kept.isEmpty() || Arrays.asList(kept.split(",")).contains(String.valueOf(dynamic.get("dynamicType")))) dynamics.add(dynamic);
        }
        return dynamics;
    }

    /** A row per other user's mark (kind) on the user's dynamics, the marker under userField. */
    private static Object marks(Request request, String kind, String userField) throws Refusal {
        String me = request.userId();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> dynamic : mine(request, me)) {
            List<String> markers = request.store.markers(kind, dynamic.get("dynamicType") + ":" + dynamic.get("dynamicId"));
            for (int i = markers.size() - 1; i >= 0; i--) {
                if (markers.get(i).equals(me)) continue;
                Map<String, Object> row = resource(request.store, dynamic);
                row.put(userField, user(request.store, markers.get(i)));
                rows.add(row);
            }
        }
        return page(request, rows);
    }

    private static Object comments(Request request) throws Refusal {
        String me = request.userId();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> comment : request.store.list("comment", null, null)) {
            if (me.equals(comment.get("userId"))) continue;
            Map<String, Object> dynamic = request.store.table("dynamic").get(String.valueOf(comment.get("resId")));
            Map<String, Object> parent = request.store.table("comment").get(String.valueOf(comment.get("parentId")));
            boolean onMine = dynamic != null && me.equals(dynamic.get("userId")) || parent != null && me.equals(parent.get("userId"));
            if (!onMine || dynamic == null || !mine(request, null).contains(dynamic)) continue;
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("commentId", comment.get("commentId"));
            info.put("content", comment.get("content"));
            info.put("createTime", comment.get("createTime"));
            info.put("userInfo", user(request.store, String.valueOf(comment.get("userId"))));
            Map<String, Object> row = resource(request.store, dynamic);
            row.put("commentInfo", info);
            rows.add(row);
        }
        return page(request, rows);
    }

    /** The dynamic as a message row: its id, type, text, media and author. */
    private static Map<String, Object> resource(Store store, Map<String, Object> dynamic) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("resId", dynamic.get("dynamicId"));
        row.put("resType", dynamic.get("dynamicType"));
        row.put("resContent", dynamic.getOrDefault("dynamicContent", dynamic.get("title")));
        row.put("createTime", dynamic.get("createTime"));
        for (String media : new String[]{"cover", "videoInfo", "musicInfo", "imageInfo", "audioInfo"}) {
            if (dynamic.get(media) != null) row.put(media, dynamic.get(media));
        }
        row.put("dynamicUserInfo", user(store, String.valueOf(dynamic.get("userId"))));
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
