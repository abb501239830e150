/*
 * Backend stand-in (stubs/server): the detail screens' ops. service_thumb_add likes the resource
 * (resType, resId) for the logged-in user, service_thumb_delete takes the like off (refused when
 * there is none); both answer the like's state and count. service_live_reservation_add books the
 * live (liveId) for the user, service_live_reservation_cancel cancels the booking (refused when
 * there is none). service_pass_dynamic_newsDetail and service_pass_dynamic_activityDetail answer
 * the dynamic (dynamicId) with its author's userInfo, its like count, whether the caller likes it,
 * and its comment count.
 */
package qiyin.backend;

import java.util.LinkedHashMap;
import java.util.Map;

final class DetailOps {

    private DetailOps() {
    }

    static void register() {
        BackendServer.op("fenvino_service_thumb_add", request -> mark(request, "thumb", request.get("resType") + ":" + request.need("resId"), true));
        BackendServer.op("fenvino_service_thumb_delete", request -> mark(request, "thumb", request.get("resType") + ":" + request.need("resId"), false));
        BackendServer.op("fenvino_service_live_reservation_add", request -> mark(request, "reservation", request.need("liveId"), true));
        BackendServer.op("fenvino_service_live_reservation_cancel", request -> mark(request, "reservation", request.need("liveId"), false));
        BackendServer.op("fenvino_service_pass_dynamic_newsDetail", request -> detail(request, "news"));
        BackendServer.op("fenvino_service_pass_dynamic_activityDetail", request -> detail(request, "activity"));
    }

    private static Object detail(Request request, String resType) throws Refusal {
        String id = request.need("dynamicId");
        Map<String, Object> dynamic = new LinkedHashMap<>(request.store.detail("dynamic", id));
        Map<String, Object> user = request.store.table("user").getOrDefault(String.valueOf(dynamic.get("userId")), Map.of());
        Map<String, Object> author = new LinkedHashMap<>();
        author.put("userId", dynamic.get("userId"));
        author.put("accountNickName", user.getOrDefault("accountNickName", ""));
        author.put("headAvatar", user.getOrDefault("headAvatar", ""));
        dynamic.put("userInfo", author);
        String target = resType + ":" + id;
        dynamic.put("likeNum", String.valueOf(request.store.count("thumb", target)));
        String caller = request.callerId();
        dynamic.put("isLike", caller != null && request.store.marked("thumb", target, caller) ? "1" : "0");
        dynamic.put("commentNum", String.valueOf(request.store.list("comment", "resId", id).size()));
        return dynamic;
    }

    private static Object mark(Request request, String kind, String target, boolean on) throws Refusal {
        String userId = request.userId();
        boolean marked = request.store.marked(kind, target, userId);
        if (!on && !marked) throw Refusal.message("内容不存在");
        if (marked != on) request.store.toggle(kind, target, userId);
        Map<String, Object> state = new LinkedHashMap<>();
        state.put("state", on ? "1" : "0");
        state.put("count", request.store.count(kind, target));
        return state;
    }
}
