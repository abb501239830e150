/*
 * Backend stand-in (stubs/server): the interaction ops of the detail screens and their helpers.
 * pass_interplay_thumb_add / _delete and pass_interplay_collection_add / _delete set and take off
 * the caller's like or collect mark on the resource (resType, resId), the same marks the service_
 * thumb and collection ops keep (taking off a mark that is not there is refused).
 * service_thumb_userList pages the users who liked the resource, each with whether the caller
 * follows them (isAttention) and whether the row is the caller (isReveal "1").
 * service_pass_dynamic_delete deletes the caller's own dynamic (dynamicId) and refuses another's.
 * service_pass_dynamic_forward stores a new dynamic of the caller that forwards forwardDynamicId
 * with the text sent. service_pass_dynamic_shield marks the dynamic as shielded by the caller.
 * service_interplay_share_direct opens a share of the resource (businessType, resId) and answers
 * its id and link; service_interplay_share_directMsg records on the share the direct messages it
 * was sent in. interplay_play_delete deletes the caller's play records of the resource (the
 * "play" table). withState adds to a dynamic of service_pass_dynamic_detail the caller's like,
 * collect and follow marks, the like, collect and comment counts, isReveal "1" for the
 * caller's own dynamic, and its pictures (imgList of the feeds) as the detail's imageList.
 */
package qiyin.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class InteractOps {

    private InteractOps() {
    }

    static void register() {
        BackendServer.op("fenvino_pass_interplay_thumb_add", request -> mark(request, "thumb", true));
        BackendServer.op("fenvino_pass_interplay_thumb_delete", request -> mark(request, "thumb", false));
        BackendServer.op("fenvino_pass_interplay_collection_add", request -> mark(request, "collection", true));
        BackendServer.op("fenvino_pass_interplay_collection_delete", request -> mark(request, "collection", false));
        BackendServer.op("fenvino_service_thumb_userList", InteractOps::likers);
        BackendServer.op("fenvino_service_pass_dynamic_delete", request -> {
            String id = request.need("dynamicId");
            Map<String, Object> dynamic = request.store.detail("dynamic", id);
            if (!request.userId().equals(String.valueOf(dynamic.get("userId")))) throw Refusal.message("只能删除自己的动态");
            request.store.delete("dynamic", id);
            return null;
        });
        BackendServer.op("fenvino_service_pass_dynamic_forward", request -> {
            request.userId();
            Map<String, Object> forwarded = request.store.detail("dynamic", request.need("forwardDynamicId"));
            Map<String, Object> dynamic = request.store.add("dynamic", request, "dynamicId");
            dynamic.put("pushTime", dynamic.get("createTime"));
            dynamic.put("dynamicContent", request.get("content"));
            dynamic.put("dynamicType", forwarded.get("dynamicType"));
            dynamic.put("status", "0");
            return Map.of("dynamicId", dynamic.get("dynamicId"));
        });
        BackendServer.op("fenvino_service_pass_dynamic_shield", request -> {
            String id = request.need("dynamicId");
            request.store.detail("dynamic", id);
            String caller = request.userId();
            if (!request.store.marked("shield", id, caller)) request.store.toggle("shield", id, caller);
            return null;
        });
        BackendServer.op("fenvino_service_interplay_share_direct", request -> {
            request.need("businessType");
            Map<String, Object> share = request.store.add("share", request, "shareId");
            Map<String, Object> link = new LinkedHashMap<>();
            link.put("shareId", share.get("shareId"));
            link.put("url", "share/" + share.get("shareId"));
            return link;
        });
        BackendServer.op("fenvino_service_interplay_share_directMsg", request -> {
            Map<String, Object> share = request.store.detail("share", request.need("shareId"));
            share.put("status", request.get("status"));
            share.put("shareInfos", request.get("shareInfos"));
            return null;
        });
        BackendServer.op("fenvino_interplay_play_delete", request -> {
            String caller = request.userId();
            String resId = request.need("resId");
            List<String> gone = new ArrayList<>();
            for (Map<String, Object> play : request.store.list("play", "resId", resId)) {
                if (caller.equals(play.get("userId")) && request.get("resType").equals(String.valueOf(play.get("resType")))) {
                    gone.add(String.valueOf(play.get("playId")));
                }
            }
            if (gone.isEmpty()) throw Refusal.message("内容不存在");
            for (String id : gone) request.store.delete("play", id);
            return null;
        });
    }

    private static Object mark(Request request, String kind, boolean on) throws Refusal {
        String userId = request.userId();
        String target = request.get("resType") + ":" + request.need("resId");
        boolean marked = request.store.marked(kind, target, userId);
        if (!on && !marked) throw Refusal.message("内容不存在");
        if (marked != on) request.store.toggle(kind, target, userId);
        Map<String, Object> state = new LinkedHashMap<>();
        state.put("state", on ? "1" : "0");
        state.put("count", request.store.count(kind, target));
        return state;
    }

    private static Object likers(Request request) throws Refusal {
        String target = request.get("resType") + ":" + request.need("resId");
        String caller = request.callerId();
        List<Map<String, Object>> users = new ArrayList<>();
        for (String userId : request.store.markers("thumb", target)) {
            Map<String, Object> user = request.store.table("user").getOrDefault(userId, Map.of());
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userId", userId);
            row.put("accountNickname", user.getOrDefault("accountNickName", ""));
            row.put("headAvatar", user.getOrDefault("headAvatar", ""));
            row.put("orgName", user.getOrDefault("orgName", ""));
            row.put("isAttention", caller != null && request.store.marked("follow", userId, caller) ? "1" : "0");
            row.put("isReveal", userId.equals(caller) ? "1" : "0");
            users.add(row);
        }
        return request.store.page(users, request).rows;
    }

    /** The dynamic (with its userInfo) with the caller's marks and the counts kept for it as a resType resource (its own dynamicType when none is sent). */
    static Map<String, Object> withState(Request request, Map<String, Object> dynamic, Object resType) {
        Object type = resType == null || "".equals(resType) ? dynamic.get("dynamicType") : resType;
        String target = type + ":" + dynamic.get("dynamicId");
        String caller = request.callerId();
        String author = String.valueOf(dynamic.get("userId"));
        boolean known = caller != null && !caller.isEmpty();
        dynamic.put("likeNum", String.valueOf(request.store.count("thumb", target)));
        dynamic.put("isLike", known && request.store.marked("thumb", target, caller) ? "1" : "0");
        dynamic.put("collectNum", String.valueOf(request.store.count("collection", target)));
        dynamic.put("isCollect", known && request.store.marked("collection", target, caller) ? "1" : "0");
        dynamic.put("isAttention", known && request.store.marked("follow", author, caller) ? "1" : "0");
        dynamic.put("isReveal", author.equals(caller) ? "1" : "0");
        dynamic.put("commentNum", String.valueOf(request.store.list("comment", "resId", String.valueOf(dynamic.get("dynamicId"))).size()));
        if (dynamic.containsKey("imgList")) dynamic.put("imageList", dynamic.get("imgList"));
        return dynamic;
    }
}
