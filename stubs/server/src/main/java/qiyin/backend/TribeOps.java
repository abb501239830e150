/*
 * Backend stand-in (stubs/server): the tribe ops. external_createTribe stores the tribe sent (name,
 * pic, desc, labels, spaces...) under a new tribeId with the creator as its first member, and
 * answers the tribeId; service_queryTribeCreateSet answers the creation settings stored for the
 * caller (none until stored: the screen then hides the category, space and audit rows);
 * external_getTribes answers the stored tribes of tribeIdList by id with the caller's join status;
 * external_userAddTribe adds the caller to the tribe.
 */
package qiyin.backend;

import java.util.LinkedHashMap;
import java.util.Map;

final class TribeOps {

    private TribeOps() {
    }

    static void register() {
        BackendServer.op("fenvino_external_createTribe", TribeOps::create);
        BackendServer.op("fenvino_service_queryTribeCreateSet",
                request -> request.store.table("tribeCreateSet").getOrDefault(request.userId(), new LinkedHashMap<>()));
        BackendServer.op("fenvino_external_getTribes", TribeOps::tribes);
        BackendServer.op("fenvino_external_userAddTribe", TribeOps::join);
    }

    private static Object create(Request request) throws Refusal {
        String userId = request.userId();
        if (request.get("tribeName") == null || request.get("tribeName").trim().isEmpty()) {
            throw Refusal.message("请填写名称");
        }
        String tribeId = (String) request.store.add("tribe", request, "tribeId").get("tribeId");
        request.store.toggle("tribeMember", tribeId, userId);
        return Reply.ok(null).with("tribeId", tribeId);
    }

    /** tribeIdList comes as the list's text, e.g. "[3, 7]". */
    private static Object tribes(Request request) throws Refusal {
        String userId = request.callerId();
        Map<String, Object> found = new LinkedHashMap<>();
        for (String id : request.need("tribeIdList").replaceAll("[\\[\\]\\s]", "").split(",")) {
            Map<String, Object> tribe = request.store.table("tribe").get(id);
            if (tribe == null) continue;
            Map<String, Object> info = new LinkedHashMap<>(tribe);
            info.put("joinStatus", request.store.marked("tribeMember", id, userId) ? "1" : "0");
            info.put("memberNum", request.store.count("tribeMember", id));
            found.put(id, info);
        }
        return found;
    }

    private static Object join(Request request) throws Refusal {
        String userId = request.userId();
        Map<String, Object> tribe = request.store.detail("tribe", request.need("tribeId"));
        if (!request.store.marked("tribeMember", (String) tribe.get("tribeId"), userId)) {
            request.store.toggle("tribeMember", (String) tribe.get("tribeId"), userId);
        }
        Map<String, Object> info = new LinkedHashMap<>(tribe);
        info.put("joinStatus", "1");
        return info;
    }
}
