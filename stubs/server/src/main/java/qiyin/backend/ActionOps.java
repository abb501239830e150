/*
 * Backend stand-in (stubs/server): the activity ("action") ops. service_dynamic_activity_publishApp
 * stores the form sent (title, poster as JSON, startTime, endTime, activityType, regionCode,
 * addressDetail, isOfficial, detail, labelIds, invite) as an "activity" dynamic of the caller with
 * its activiInfo, opens its group (a tribe named after it, the creator its first member) and answers
 * the dynamicId; service_dynamic_activity_updateApp rewrites the caller's own one from the form;
 * service_pass_dynamic_activityUpdateInfo answers the stored form. pass_dynamics_joinActivity makes
 * the caller a member (and of the group), quitActivity takes a member out, dismissActivity deletes
 * the creator's activity and its group; service_dynamic_activity_invite stores an invitation per
 * invitee of its data. service_interplay_wantojoin_add marks the caller's want (wantojoinType "1")
 * or not-interested ("0"), interplay_wantojoin_delete takes the mark off. pass_dynamic_lectureNotice
 * answers the activity's notice text as stored. state() adds the caller's part to an activity's
 * detail (creator, joined, member, want, not interested, the button to show, its collect count and
 * whether the caller collected it, whether the caller follows its organiser; for a live action its room
 * and the button: start the live for its creator, watch it for others, ended once the room is closed).
 * service_dynamic_activity_list pages every activity held, newest first, as list rows (title,
 * poster, times, type, address, first label, organiser, member count and avatars, living "1" while
 * the organiser has a live room open);
 * service_dynamic_activity_mineList pages those the caller published or joined alike.
 */
package qiyin.backend;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ActionOps {

    private static final Gson GSON = new Gson();

    private ActionOps() {
    }

    static void register() {
        BackendServer.op("fenvino_service_dynamic_activity_publishApp", ActionOps::publish);
        BackendServer.op("fenvino_service_dynamic_activity_updateApp", ActionOps::update);
        BackendServer.op("fenvino_service_pass_dynamic_activityUpdateInfo", ActionOps::form);
        BackendServer.op("fenvino_pass_dynamics_joinActivity", request -> join(request, true));
        BackendServer.op("fenvino_pass_dynamics_quitActivity", request -> join(request, false));
        BackendServer.op("fenvino_pass_dynamics_dismissActivity", ActionOps::dismiss);
        BackendServer.op("fenvino_service_dynamic_activity_invite", ActionOps::invite);
        BackendServer.op("fenvino_service_interplay_wantojoin_add", ActionOps::want);
        BackendServer.op("fenvino_interplay_wantojoin_delete", request -> {
            String userId = request.userId();
            String resId = request.need("resId");
            boolean any = false;
            for (String kind : new String[]{"want", "boring"}) {
                if (request.store.marked(kind, resId, userId)) {
                    request.store.toggle(kind, resId, userId);
                    any = true;
                }
            }
            if (!any) throw Refusal.message("内容不存在");
            return null;
        });
        BackendServer.op("fenvino_service_dynamic_activity_list", request -> list(request, false));
        BackendServer.op("fenvino_service_dynamic_activity_mineList", request -> list(request, true));
        BackendServer.op("fenvino_pass_dynamic_lectureNotice", request ->
                Map.of("text", String.valueOf(info(activity(request)).getOrDefault("notice", ""))));
    }

    /** The caller's part in the activity detail (a copy of the stored one): creator, joined, member, want, buttons. */
    static void state(Request request, Map<String, Object> dynamic) {
        String id = String.valueOf(dynamic.get("dynamicId"));
        String caller = request.callerId();
        Map<String, Object> info = new LinkedHashMap<>(info(dynamic));
        boolean creator = caller != null && caller.equals(dynamic.get("userId"));
        boolean joined = caller != null && request.store.marked("join", id, caller);
        info.put("isCreater", creator ? "0" : "1");
        info.put("isJoin", joined || creator ? "0" : "1");
        info.put("isMember", joined || creator ? "1" : "0");
        dynamic.put("activiInfo", info);
        dynamic.put("isWantojoin", caller != null && request.store.marked("want", id, caller) ? "1" : "0");
        dynamic.put("isBoring", caller != null && request.store.marked("boring", id, caller) ? "1" : "0");
        dynamic.put("collectNum", String.valueOf(request.store.count("collection", "imageActivity:" + id)));
        dynamic.put("isCollect", caller != null && request.store.marked("collection", "imageActivity:" + id, caller) ? "1" : "0");
        dynamic.put("isReveal", creator ? "1" : "0");
        dynamic.put("isAttention", caller != null && request.store.marked("follow", String.valueOf(dynamic.get("userId")), caller) ? "1" : "0");
        Object liveId = info.get("liveId");
        Map<String, Object> room = liveId == null ? null : request.store.table("liveRoom").get(String.valueOf(liveId));
        if (room != null) dynamic.put("liveRoomInfo", room);
        if (room != null || "2".equals(info.get("type"))) dynamic.put("mainButton", room == null ? "7" : creator ? "5" : "4");
        if (liveId != null && "2".equals(dynamic.get("mainButton")) && caller != null && request.store.marked("reservation", String.valueOf(liveId), caller)) {
            dynamic.put("mainButton", "3");
        } else if (!dynamic.containsKey("mainButton")) {
            dynamic.put("mainButton", joined || creator ? "1" : "0");
        }
    }

    /** One page of the activities held (mine: those the caller published or joined) as list rows. */
    private static Object list(Request request, boolean mine) throws Refusal {
        String caller = mine ? request.userId() : request.callerId();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> dynamic : request.store.list("dynamic", "dynamicType", "activity")) {
            String id = String.valueOf(dynamic.get("dynamicId"));
            if (mine && !caller.equals(dynamic.get("userId")) && !request.store.marked("join", id, caller)) continue;
            Map<String, Object> info = info(dynamic);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("dynamicId", id);
            for (String field : new String[]{"title", "startTime", "endTime", "address"}) row.put(field, info.get(field));
            row.put("activityType", info.get("type"));
            Object poster = info.get("poster");
            if (poster instanceof List && !((List<?>) poster).isEmpty()) row.put("poster", ((List<?>) poster).get(0));
            Object labels = info.get("labels");
            if (labels instanceof List && !((List<?>) labels).isEmpty()) row.put("labelName", ((List<?>) labels).get(0));
            Map<String, Object> organiser = request.store.table("user").getOrDefault(String.valueOf(dynamic.get("userId")), Map.of());
            Map<String, Object> userInfo = new LinkedHashMap<>();
            for (String field : new String[]{"headAvatar", "accountNickName", "orgName"}) userInfo.put(field, organiser.get(field));
            row.put("userInfo", userInfo);
            List<String> members = request.store.markers("join", id);
            row.put("num", String.valueOf(members.size() + 1));
            List<Object> avatars = new ArrayList<>();
            for (String member : members) {
                Object avatar = request.store.table("user").getOrDefault(member, Map.of()).get("headAvatar");
                if (avatar != null) avatars.add(avatar);
            }
            row.put("avatars", avatars);
            row.put("living", request.store.list("liveRoom", "userId", String.valueOf(dynamic.get("userId"))).isEmpty() ? "0" : "1");
            rows.add(row);
        }
        Store.Page page = request.store.page(rows, request);
        return Reply.ok(page.rows).with("pagingParam", page.pagingParam);
    }

    private static Object publish(Request request) throws Refusal {
        String userId = request.userId();
        Map<String, Object> dynamic = new LinkedHashMap<>();
        String id = request.store.newId();
        dynamic.put("dynamicId", id);
        dynamic.put("dynamicType", "activity");
        dynamic.put("userId", userId);
        dynamic.put("status", "0");
        dynamic.put("createTime", String.valueOf(System.currentTimeMillis()));
        dynamic.put("pushTime", dynamic.get("createTime"));
        Map<String, Object> info = fill(request, new LinkedHashMap<>());
        Map<String, Object> tribe = new LinkedHashMap<>();
        String tribeId = request.store.newId();
        tribe.put("tribeId", tribeId);
        tribe.put("tribeName", info.get("title"));
        tribe.put("userId", userId);
        request.store.table("tribe").put(tribeId, tribe);
        request.store.toggle("tribeMember", tribeId, userId);
        info.put("tribeId", tribeId);
        if ("2".equals(info.get("type"))) {
            // a live action opens its room, whose chat is the action's group
            request.store.table("liveRoom").put(id, new LinkedHashMap<>(Map.of("roomId", id, "roomTopic", info.get("title"), "groupId", tribeId, "userId", userId)));
            info.put("liveId", id);
        }
        dynamic.put("activiInfo", info);
        request.store.table("dynamic").put(id, dynamic);
        invite(request, id, request.get("invite"));
        return Map.of("dynamicId", id, "title", info.get("title"));
    }

    private static Object update(Request request) throws Refusal {
        Map<String, Object> dynamic = own(request);
        fill(request, info(dynamic));
        return Map.of("dynamicId", dynamic.get("dynamicId"), "title", info(dynamic).get("title"));
    }

    /** The activity's form fields from the request into its activiInfo; a title is needed. */
    private static Map<String, Object> fill(Request request, Map<String, Object> info) throws Refusal {
        if (request.get("title").trim().isEmpty()) throw Refusal.message("请填写活动标题");
        info.put("title", request.get("title"));
        Object poster = json(request.get("poster"));
        if (poster != null) info.put("poster", List.of(poster));
        info.put("startTime", request.get("startTime"));
        info.put("endTime", request.get("endTime"));
        info.put("type", request.get("activityType"));
        List<String> regions = list(request.get("regionCode"));
        info.put("regionCode", regions);
        info.put("city", String.join(" ", regions));
        info.put("address", request.get("addressDetail"));
        info.put("isOfficial", request.get("isOfficial"));
        info.put("detail", request.get("detail"));
        info.put("labels", list(request.get("labelIds")));
        return info;
    }

    private static Object form(Request request) throws Refusal {
        Map<String, Object> info = info(own(request));
        Map<String, Object> form = new LinkedHashMap<>();
        Object poster = info.get("poster");
        if (poster instanceof List && !((List<?>) poster).isEmpty()) form.put("poster", ((List<?>) poster).get(0));
        form.put("title", info.get("title"));
        form.put("startTime", info.get("startTime"));
        form.put("endTime", info.get("endTime"));
        form.put("activityType", info.get("type"));
        List<Map<String, Object>> regions = new ArrayList<>();
        for (Object code : (List<?>) info.getOrDefault("regionCode", List.of())) {
            regions.add(Map.of("name", code, "regionCode", code));
        }
        form.put("address", Map.of("addrList", regions, "detail", String.valueOf(info.getOrDefault("address", ""))));
        form.put("detail", info.get("detail"));
        form.put("isOfficial", info.get("isOfficial"));
        return form;
    }

    private static Object join(Request request, boolean in) throws Refusal {
        String userId = request.userId();
        Map<String, Object> dynamic = activity(request);
        String id = String.valueOf(dynamic.get("dynamicId"));
        if (userId.equals(dynamic.get("userId"))) throw Refusal.message(in ? "已是活动发起人" : "发起人不能退出活动");
        if (request.store.marked("join", id, userId) == in) throw Refusal.message(in ? "已参加该活动" : "未参加该活动");
        request.store.toggle("join", id, userId);
        Object tribeId = info(dynamic).get("tribeId");
        if (tribeId != null && request.store.marked("tribeMember", String.valueOf(tribeId), userId) != in) {
            request.store.toggle("tribeMember", String.valueOf(tribeId), userId);
        }
        return null;
    }

    private static Object dismiss(Request request) throws Refusal {
        Map<String, Object> dynamic = own(request);
        request.store.delete("dynamic", String.valueOf(dynamic.get("dynamicId")));
        Object tribeId = info(dynamic).get("tribeId");
        if (tribeId != null) request.store.table("tribe").remove(String.valueOf(tribeId));
        return null;
    }

    private static Object invite(Request request) throws Refusal {
        String userId = request.userId();
        Map<String, Object> dynamic = activity(request);
        String id = String.valueOf(dynamic.get("dynamicId"));
        if (!userId.equals(dynamic.get("userId")) && !request.store.marked("join", id, userId)) {
            throw Refusal.message("未参加该活动");
        }
        invite(request, id, request.get("data"));
        return null;
    }

    /** One invitation per invitee of the JSON list sent ({userId, name, action}). */
    private static void invite(Request request, String dynamicId, String invitees) throws Refusal {
        Object list = json(invitees);
        if (!(list instanceof List)) return;
        for (Object invitee : (List<?>) list) {
            if (!(invitee instanceof Map)) continue;
            Map<String, Object> invitation = new LinkedHashMap<>();
            String id = request.store.newId();
            invitation.put("inviteId", id);
            invitation.put("dynamicId", dynamicId);
            invitation.put("inviterId", request.userId());
            invitation.put("userId", ((Map<?, ?>) invitee).get("userId"));
            invitation.put("name", ((Map<?, ?>) invitee).get("name"));
            request.store.table("activityInvite").put(id, invitation);
        }
    }

    private static Object want(Request request) throws Refusal {
        String userId = request.userId();
        String resId = request.need("resId");
        request.store.detail("dynamic", resId);
        String kind = "1".equals(request.need("wantojoinType")) ? "want" : "boring";
        String other = "want".equals(kind) ? "boring" : "want";
        if (request.store.marked(other, resId, userId)) request.store.toggle(other, resId, userId);
        if (!request.store.marked(kind, resId, userId)) request.store.toggle(kind, resId, userId);
        return null;
    }

    private static Map<String, Object> activity(Request request) throws Refusal {
        Map<String, Object> dynamic = request.store.detail("dynamic", request.need("dynamicId"));
        if (!"activity".equals(dynamic.get("dynamicType"))) throw Refusal.message("内容不存在");
        return dynamic;
    }

    private static Map<String, Object> own(Request request) throws Refusal {
        String userId = request.userId();
        Map<String, Object> dynamic = activity(request);
        if (!userId.equals(dynamic.get("userId"))) throw Refusal.message("只有活动发起人可以操作");
        return dynamic;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> info(Map<String, Object> dynamic) {
        Object info = dynamic.get("activiInfo");
        if (info instanceof Map) return (Map<String, Object>) info;
        Map<String, Object> made = new LinkedHashMap<>();
        dynamic.put("activiInfo", made);
        return made;
    }

    private static Object json(String text) {
        if (text.isEmpty()) return null;
        try {
            return GSON.fromJson(text, Object.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /** A list sent as its plain text ("[a, b]"), or a single value. */
    private static List<String> list(String text) {
        List<String> items = new ArrayList<>();
        String inner = text.trim();
        if (inner.startsWith("[") && inner.endsWith("]")) inner = inner.substring(1, inner.length() - 1);
        for (String item : inner.split(",")) {
            if (!item.trim().isEmpty()) items.add(item.trim());
        }
        return items;
    }
}
