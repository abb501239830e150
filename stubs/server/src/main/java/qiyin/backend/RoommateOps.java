/*
 * Backend stand-in (stubs/server): the roommate ops. relation_addRoommate and relation_delRoommate
 * add and remove followId among the caller's roommates; relation_roommateList pages them (those
 * whose nickname holds accountNickname, when sent) as user rows with the next pagingParam.
 */
package qiyin.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class RoommateOps {

    private RoommateOps() {
    }

    static void register() {
        BackendServer.op("fenvino_relation_addRoommate", request -> mark(request, true));
        BackendServer.op("fenvino_relation_delRoommate", request -> mark(request, false));
        BackendServer.op("fenvino_relation_roommateList", RoommateOps::list);
    }

    private static Object mark(Request request, boolean roommate) throws Refusal {
        String caller = request.userId();
        String followId = request.need("followId");
        if (request.store.marked("roommate", followId, caller) != roommate) request.store.toggle("roommate", followId, caller);
        return null;
    }

    private static Object list(Request request) throws Refusal {
        String caller = request.userId();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> user : request.store.table("user").values()) {
            String nickname = String.valueOf(user.getOrDefault("accountNickName", ""));
            if (!request.store.marked("roommate", String.valueOf(user.get("userId")), caller) || !nickname.contains(request.get("accountNickname"))) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userId", user.get("userId"));
            row.put("accountNickname", nickname);
            row.put("headAvatar", user.get("headAvatar"));
            rows.add(row);
        }
        Store.Page page = request.store.page(rows, request);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("rows", page.rows);
        data.put("pagingParam", page.pagingParam);
        return data;
    }
}
