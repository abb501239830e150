/*
 * Backend stand-in (stubs/server): the Me tab's ops. service_account_getUserInfo answers, for each
 * id of searchUserIds, the user's nickname, avatar and college with the counts of fans, followed
 * users and dynamics. service_pass_applet_mineList answers the categories of the "appletCategory"
 * table, each with the applets of the "applet" table in it, less those the caller deleted with
 * pass_applet_delete; pass_applet_addRecord records an opened applet. service_task_todayTaskList
 * answers the "task" table, task_experience_getUserLevel the caller's item of the "level" table.
 * pass_relation_fansList and pass_relation_attentionList page the caller's fans and followed users
 * (the "follow" marks that pass_relation_add sets, see HomeFeedOps), relationType "2" when the
 * follow goes both ways, else "1". service_space_getInfo answers the short-video space header of
 * searchId: nickname, avatar, fans count and whether the caller follows. The lists answer the caller's
 * "roommate" mark (RoommateOps) on a user as isRoommate "0".
 */
package qiyin.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MeOps {

    private MeOps() {
    }

    static void register() {
        BackendServer.op("fenvino_service_account_getUserInfo", MeOps::userInfo);
        BackendServer.op("fenvino_service_pass_applet_mineList", MeOps::mineList);
        BackendServer.op("fenvino_pass_applet_delete", request -> {
            request.store.add("appletDeleted", request, "id");
            return null;
        });
        BackendServer.op("fenvino_pass_applet_addRecord", request -> request.store.add("appletRecord", request, "id"));
        BackendServer.op("fenvino_service_task_todayTaskList", request ->
                Map.of("rows", new ArrayList<>(request.store.table("task").values())));
        BackendServer.op("fenvino_task_experience_getUserLevel", request ->
                request.store.table("level").getOrDefault(request.userId(), Map.of()));
        BackendServer.op("fenvino_service_space_getInfo", MeOps::spaceInfo);
        BackendServer.op("fenvino_pass_relation_fansList", request -> relations(request, request.store.markers("follow", request.userId())));
        BackendServer.op("fenvino_pass_relation_attentionList", request -> relations(request, request.store.markedBy("follow", request.userId())));
    }

    /** One page of the users given (the caller's fans or followed users). */
    private static Object relations(Request request, List<String> users) throws Refusal {
        String caller = request.userId();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String other : users) {
            Map<String, Object> user = request.store.table("user").getOrDefault(other, Map.of());
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userId", other);
            row.put("accountNickname", user.getOrDefault("accountNickName", ""));
            row.put("headAvatar", user.getOrDefault("headAvatar", ""));
            boolean both = request.store.marked("follow", other, caller) && request.store.marked("follow", caller, other);
            row.put("relationType", both ? "2" : "1");
            row.put("isRoommate", request.store.marked("roommate", other, caller) ? "0" : "1");
            rows.add(row);
        }
        Store.Page page = request.store.page(rows, request);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("rows", page.rows);
        data.put("pagingParam", page.pagingParam);
        return data;
    }

    private static Object userInfo(Request request) throws Refusal {
        Map<String, Object> infos = new LinkedHashMap<>();
        for (String id : request.need("searchUserIds").replaceAll("[\\[\\]\" ]", "").split(",")) {
            Map<String, Object> user = request.store.table("user").get(id);
            if (user == null) continue;
            Map<String, Object> base = new LinkedHashMap<>();
            base.put("userId", id);
            base.put("accountNickName", user.get("accountNickName"));
            base.put("headAvatar", user.get("headAvatar"));
            Map<String, Object> edu = new LinkedHashMap<>();
            edu.put("orgId", user.get("orgId"));
            edu.put("orgName", user.get("orgName"));
            Map<String, Object> inter = new LinkedHashMap<>();
            inter.put("fansCount", String.valueOf(request.store.count("follow", id)));
            inter.put("attentionCount", String.valueOf(request.store.markedBy("follow", id).size()));
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("base", base);
            info.put("edu", edu);
            info.put("inter", inter);
            info.put("dynamic", Map.of("dynamicCount", String.valueOf(request.store.list("dynamic", "userId", id).size())));
            infos.put(id, info);
        }
        return infos;
    }

    private static Object mineList(Request request) throws Refusal {
        String caller = request.userId();
        List<Map<String, Object>> categories = new ArrayList<>();
        for (Map<String, Object> category : request.store.table("appletCategory").values()) {
            Map<String, Object> row = new LinkedHashMap<>(category);
            List<Map<String, Object>> applets = new ArrayList<>();
            for (Map<String, Object> applet : request.store.table("applet").values()) {
                if (!String.valueOf(applet.get("categoryId")).equals(String.valueOf(category.get("categoryId")))) continue;
                boolean deleted = request.store.list("appletDeleted", "userId", caller).stream()
                        .anyMatch(item -> String.valueOf(applet.get("appletId")).equals(item.get("appletId")));
                if (!deleted) applets.add(applet);
            }
            row.put("appletList", applets);
            categories.add(row);
        }
        return categories;
    }

    private static Object spaceInfo(Request request) throws Refusal {
        String id = request.need("searchId");
        Map<String, Object> user = request.store.detail("user", id);
        Map<String, Object> userInfo = new LinkedHashMap<>();
        userInfo.put("accountNickName", user.get("accountNickName"));
        userInfo.put("headAvatar", user.get("headAvatar"));
        Map<String, Object> interplay = new LinkedHashMap<>();
        interplay.put("fansCount", String.valueOf(request.store.count("follow", id)));
        interplay.put("isAttention", request.store.marked("follow", id, request.userId()) ? "1" : "0");
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("userInfo", userInfo);
        info.put("interplayInfo", interplay);
        return Map.of("user", info);
    }
}
