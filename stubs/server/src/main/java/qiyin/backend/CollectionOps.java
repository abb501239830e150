/*
 * Backend stand-in (stubs/server): the collection ops. service_collection_add marks the resource
 * (resType, resId) as collected by the logged-in user; service_collection_delete takes the mark off,
 * and refuses when there is none. Both answer the mark's state and the resource's collect count.
 */
package qiyin.backend;

import java.util.LinkedHashMap;
import java.util.Map;

final class CollectionOps {

    private CollectionOps() {
    }

    static void register() {
        BackendServer.op("fenvino_service_collection_add", request -> set(request, true));
        BackendServer.op("fenvino_service_collection_delete", request -> set(request, false));
    }

    private static Object set(Request request, boolean collected) throws Refusal {
        String userId = request.userId();
        String target = request.get("resType") + ":" + request.need("resId");
        boolean marked = request.store.marked("collection", target, userId);
        if (!collected && !marked) throw Refusal.message("内容不存在");
        if (marked != collected) request.store.toggle("collection", target, userId);
        Map<String, Object> state = new LinkedHashMap<>();
        state.put("state", collected ? "1" : "0");
        state.put("count", request.store.count("collection", target));
        return state;
    }
}
