/*
 * Backend stand-in (stubs/server): the tribe ops. external_createTribe stores the tribe sent (name,
 * pic, desc, labels, spaces...) under a new tribeId with the creator as its first member, and
 * answers the tribeId; service_queryTribeCreateSet answers the creation settings stored for the
 * caller (none until stored: the screen then hides the category, space and audit rows);
 * external_getTribes answers the stored tribes of tribeIdList by id with the caller's join status;
 * external_userAddTribe adds the caller to the tribe; service_tribe_userTribeList lists the tribes the
 * caller is a member of; service_tribe_memberList lists a tribe's members in the order they joined,
 * each with nickname, avatar, the role stored for it ("0" when none), whether the caller follows it
 * and whether the follow button shows (not on the caller's own row). service_getTribeRes pages the dynamics published into the tribe (the
 * "dynamic" items whose tribeId, one id or several separated by commas, holds the tribe's), pinned ones first,
 * each as {dynamicInfo}; service_getTribeNewsRes pages its "news" ones alike; isTop is "0" for a pinned one and "1" otherwise, as the feed reads it.
 * external_userTopTribeRes / userUnTopTribeRes pin and unpin one, userRemoveTribeRes takes it out of
 * the tribe. external_updateUserTribeRole stores a member's role as sent; tribe_setAudit stores the
 * tribe's audit choice: these take the tribe's creator;
 * tribe_setNotDisturb and tribe_setTop store the caller's own choice for the tribe.
 * service_getTribeRes keeps to the dynamicType sent as resType, when one is sent (not "0");
 * service_tribe_searchTribeRes pages the tribe's dynamics of that resType whose title or content
 * holds searchParam. Each row carries its more menu (option, isOption "1" when empty): pin or unpin
 * and delete for the tribe's creator. Joining a tribe whose needAudit is "1" stores an application (joinStatus "2")
 * unless the caller made the tribe; external_auditTribeMemeber lets the tribe's creator answer one
 * (auditStatus "1" admits the applicant); service_tribe_inviterJoinTribe lets a member invite the
 * users of applyIdList, and external_dealInvite lets the invited user answer (option "1" joins).
 * Both answer the dealStatus stored, and an application or invite is answered once.
 */
package qiyin.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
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
        BackendServer.op("fenvino_service_tribe_userTribeList", TribeOps::mine);
        BackendServer.op("fenvino_service_tribe_memberList", TribeOps::members);
        BackendServer.op("fenvino_service_getTribeRes", request -> resources(request,
                request.get("resType").isEmpty() || "0".equals(request.get("resType")) ? null : request.get("resType"), ""));
        BackendServer.op("fenvino_service_getTribeNewsRes", request -> resources(request, "news", ""));
        BackendServer.op("fenvino_service_tribe_searchTribeRes", request -> resources(request, request.need("resType"), request.get("searchParam")));
        BackendServer.op("fenvino_service_tribe_inviterJoinTribe", TribeOps::invite);
        BackendServer.op("fenvino_external_auditTribeMemeber", request -> answer(request, "apply", request.need("auditStatus")));
        BackendServer.op("fenvino_external_dealInvite", request -> answer(request, "invite", request.need("option")));
        BackendServer.op("fenvino_external_userTopTribeRes", request -> pin(request, true));
        BackendServer.op("fenvino_external_userUnTopTribeRes", request -> pin(request, false));
        BackendServer.op("fenvino_external_userRemoveTribeRes", request -> {
            resource(request, admin(request)).remove("tribeId");
            return null;
        });
        BackendServer.op("fenvino_external_tribe_setAudit", request -> admin(request).put("needAudit", request.need("setAudit")));
        BackendServer.op("fenvino_external_updateUserTribeRole", request -> {
            String tribeId = (String) admin(request).get("tribeId");
            String member = request.need("toUser");
            if (!request.store.marked("tribeMember", tribeId, member)) throw Refusal.message("不是部落成员");
            request.store.table("userRole").put(tribeId + ":" + member, new LinkedHashMap<>(Map.of("userRole", request.need("userRole"))));
            return null;
        });
        BackendServer.op("fenvino_external_tribe_setNotDisturb", request -> own(request, "setNotDisturb"));
        BackendServer.op("fenvino_external_tribe_setTop", request -> own(request, "setTop"));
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

    /** The caller's tribes as list rows: id, name, picture, description and member count. */
    private static Object mine(Request request) throws Refusal {
        String userId = request.userId();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> tribe : request.store.list("tribe", null, null)) {
            String tribeId = (String) tribe.get("tribeId");
            if (!request.store.marked("tribeMember", tribeId, userId)) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            for (String field : new String[]{"tribeId", "tribeName", "tribePic", "tribeDesc"}) row.put(field, tribe.get(field));
            row.put("memberNum", String.valueOf(request.store.count("tribeMember", tribeId)));
            rows.add(row);
        }
        return rows;
    }

    private static Object members(Request request) throws Refusal {
        String tribeId = (String) request.store.detail("tribe", request.need("tribeId")).get("tribeId");
        String caller = request.callerId();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String member : request.store.markers("tribeMember", tribeId)) {
            Map<String, Object> user = request.store.table("user").getOrDefault(member, Map.of());
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userId", member);
            row.put("accountNickname", user.get("accountNickName"));
            row.put("avatarUrl", user.get("headAvatar"));
            row.put("userRole", request.store.table("userRole").getOrDefault(tribeId + ":" + member, Map.of("userRole", "0")).get("userRole"));
            row.put("showAttention", member.equals(caller) ? "0" : "1");
            row.put("isAttention", caller != null && request.store.marked("follow", member, caller) ? "1" : "0");
            rows.add(row);
        }
        return rows;
    }

    private static Object join(Request request) throws Refusal {
        String userId = request.userId();
        Map<String, Object> tribe = request.store.detail("tribe", request.need("tribeId"));
        String tribeId = (String) tribe.get("tribeId");
        Map<String, Object> info = new LinkedHashMap<>(tribe);
        info.put("joinStatus", "1");
        if (!request.store.marked("tribeMember", tribeId, userId)) {
            if ("1".equals(tribe.get("needAudit")) && !userId.equals(tribe.get("userId"))) {
                if (pending(request, "apply", tribeId, userId) == null) {
                    Map<String, Object> apply = new LinkedHashMap<>();
                    apply.put("applyJoinId", request.store.newId());
                    apply.put("kind", "apply");
                    apply.put("tribeId", tribeId);
                    apply.put("userId", userId);
                    request.store.table("tribeApply").put((String) apply.get("applyJoinId"), apply);
                }
                info.put("joinStatus", "2");
                return info;
            }
            request.store.toggle("tribeMember", tribeId, userId);
        }
        return info;
    }

    /** The unanswered application or invite (kind) of the user to the tribe, or null. */
    private static Map<String, Object> pending(Request request, String kind, String tribeId, String userId) {
        for (Map<String, Object> item : request.store.table("tribeApply").values()) {
            if (kind.equals(item.get("kind")) && tribeId.equals(item.get("tribeId")) && userId.equals(item.get("userId"))
                    && item.get("dealStatus") == null) return item;
        }
        return null;
    }

    /** A member invites the users of applyIdList (sent as the list's text) who are not members yet. */
    private static Object invite(Request request) throws Refusal {
        String tribeId = (String) request.store.detail("tribe", request.need("tribeId")).get("tribeId");
        String userId = request.userId();
        if (!request.store.marked("tribeMember", tribeId, userId)) throw Refusal.message("不是部落成员");
        for (String invited : request.need("applyIdList").replaceAll("[\\[\\]\\s]", "").split(",")) {
            if (invited.isEmpty() || request.store.marked("tribeMember", tribeId, invited)
                    || pending(request, "invite", tribeId, invited) != null) continue;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("applyJoinId", request.store.newId());
            item.put("kind", "invite");
            item.put("tribeId", tribeId);
            item.put("userId", invited);
            item.put("inviter", userId);
            request.store.table("tribeApply").put((String) item.get("applyJoinId"), item);
        }
        return null;
    }

    /**
     * Answers an application (by the tribe's creator) or an invite (by the invited user) once;
     * "1" makes the user a member. Answers the stored dealStatus.
     */
    private static Object answer(Request request, String kind, String status) throws Refusal {
        Map<String, Object> item = request.store.detail("tribeApply", request.need("applyJoinId"));
        if (!kind.equals(item.get("kind"))) throw Refusal.message("内容不存在");
        String tribeId = (String) item.get("tribeId");
        String answerer = "apply".equals(kind) ? (String) request.store.detail("tribe", tribeId).get("userId") : (String) item.get("userId");
        if (!request.userId().equals(answerer)) throw Refusal.message("没有权限");
        if (item.get("dealStatus") != null) throw Refusal.message("已处理");
        item.put("dealStatus", status);
        String member = (String) item.get("userId");
        if ("1".equals(status) && !request.store.marked("tribeMember", tribeId, member)) {
            request.store.toggle("tribeMember", tribeId, member);
        }
        return new LinkedHashMap<>(Map.of("dealStatus", status));
    }

    /** The tribe of the request, when the caller is its creator. */
    private static Map<String, Object> admin(Request request) throws Refusal {
        Map<String, Object> tribe = request.store.detail("tribe", request.need("tribeId"));
        if (!request.userId().equals(tribe.get("userId"))) throw Refusal.message("没有权限");
        return tribe;
    }

    /** The dynamic resId published into the tribe. */
    private static Map<String, Object> resource(Request request, Map<String, Object> tribe) throws Refusal {
        Map<String, Object> item = request.store.detail("dynamic", request.need("resId"));
        if (!String.valueOf(tribe.get("tribeId")).equals(String.valueOf(item.get("tribeId")))) throw Refusal.message("内容不存在");
        return item;
    }

    private static Object pin(Request request, boolean pinned) throws Refusal {
        Map<String, Object> tribe = admin(request);
        String resId = (String) resource(request, tribe).get("dynamicId");
        if (request.store.marked("tribeTop", (String) tribe.get("tribeId"), resId) != pinned) {
            request.store.toggle("tribeTop", (String) tribe.get("tribeId"), resId);
        }
        return null;
    }

    /** The tribe's dynamics, of dynamicType type when one is given, whose title or content holds keyword. */
    private static Object resources(Request request, String type, String keyword) throws Refusal {
        String tribeId = request.need("tribeId");
        boolean creator = request.callerId() != null
                && request.callerId().equals(request.store.detail("tribe", tribeId).get("userId"));
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> item : request.store.list("dynamic", null, null)) {
            if (!List.of(String.valueOf(item.get("tribeId")).split(",")).contains(tribeId)) continue;
            if (type != null && !type.equals(item.get("dynamicType"))) continue;
            if (!java.util.Objects.toString(item.get("dynamicTitle"), "").contains(keyword)
                    && !java.util.Objects.toString(item.get("dynamicContent"), "").contains(keyword)) continue;
            boolean pinned = request.store.marked("tribeTop", tribeId, String.valueOf(item.get("dynamicId")));
            Map<String, Object> info = new LinkedHashMap<>(item);
            info.put("isTop", pinned ? "0" : "1");
            // The more menu: what the caller may do to it (the tribe's creator pins or unpins and removes).
            List<Map<String, Object>> options = new ArrayList<>();
            if (creator) {
                options.add(new LinkedHashMap<>(Map.of("optionType", pinned ? "unTop" : "top")));
                options.add(new LinkedHashMap<>(Map.of("optionType", "delete")));
            }
            info.put("option", options);
            info.put("isOption", options.isEmpty() ? "1" : "0");
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("dynamicInfo", info);
            if (pinned) items.add(0, row);
            else items.add(row);
        }
        Store.Page page = request.store.page(items, request);
        return Reply.ok(page.rows).with("pagingParam", page.pagingParam);
    }

    /** Stores the caller's own setting (do-not-disturb, pin) for a tribe they are a member of. */
    private static Object own(Request request, String field) throws Refusal {
        String tribeId = (String) request.store.detail("tribe", request.need("tribeId")).get("tribeId");
        String userId = request.userId();
        if (!request.store.marked("tribeMember", tribeId, userId)) throw Refusal.message("不是部落成员");
        request.store.table(field).put(tribeId + ":" + userId, new LinkedHashMap<>(Map.of(field, request.need(field))));
        return null;
    }
}
