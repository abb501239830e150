/*
 * Backend stand-in (stubs/server): the detail screens' ops. service_thumb_add likes the resource
 * (resType, resId) for the logged-in user, service_thumb_delete takes the like off (refused when
 * there is none); both answer the like's state and count. service_live_reservation_add books the
 * live (liveId) for the user, service_live_reservation_cancel cancels the booking (refused when
 * there is none).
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
