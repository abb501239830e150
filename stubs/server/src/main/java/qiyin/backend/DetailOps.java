/*
 * Backend stand-in (stubs/server): the detail screens' ops. service_thumb_add likes the resource
 * (resType, resId) for the logged-in user, service_thumb_delete takes the like off (refused when
 * there is none); both answer the like's state and count. service_live_reservation_add books the
 * live (liveId) for the user, service_live_reservation_cancel cancels the booking (refused when
 * there is none). service_pass_dynamic_newsDetail and service_pass_dynamic_activityDetail answer
 * the dynamic (dynamicId) with its author's userInfo, its like, collect and comment counts and the
 * caller's like, collect and follow marks (InteractOps.withState). service_topic_getTopicDetail
 * answers the topic (topicId) as the head and one page of its dynamics (those with its topicId),
 * with the number of the next page.
 * pass_else_other_queryReportType answers the report categories held in the "reportType" table;
 * pass_else_other_addReportInfo stores the report sent. service_label_labelDynamicList answers the
 * dynamics of a label (those with its labelId), newest first, each as its dynamicInfo with its
 * like count, with the label's totals of likes, views and dynamics.
 */
package qiyin.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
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
        BackendServer.op("fenvino_service_pass_dynamic_activityDetail", request -> detail(request, "imageActivity"));
        BackendServer.op("fenvino_pass_else_other_queryReportType", request ->
                Map.of("reportType", request.store.table("reportType").values()));
        BackendServer.op("fenvino_pass_else_other_addReportInfo", request -> {
            request.store.add("report", request, "reportId");
            return null;
        });
        BackendServer.op("fenvino_service_label_labelDynamicList", request -> {
            List<Map<String, Object>> dynamics = request.store.list("dynamic", "labelId", request.need("labelId"));
            long end = number(request.get("endTime"));
            int size = (int) number(request.get("pageSize"));
            long likes = 0;
            long views = 0;
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> dynamic : dynamics) {
                int count = request.store.count("thumb", "video:" + dynamic.get("dynamicId"));
                likes += count;
                views += number(dynamic.get("browseNum"));
                if (end > 0 && number(dynamic.get("createTime")) >= end || size > 0 && rows.size() == size) continue;
                Map<String, Object> info = new LinkedHashMap<>(dynamic);
                info.put("likeNum", String.valueOf(count));
                rows.add(Map.of("dynamicInfo", info));
            }
            Map<String, Object> label = new LinkedHashMap<>();
            label.put("list", rows);
            label.put("allThumbNum", String.valueOf(likes));
            label.put("allBrowseNum", String.valueOf(views));
            label.put("allDynamicNum", String.valueOf(dynamics.size()));
            return label;
        });
        BackendServer.op("fenvino_service_topic_getTopicDetail", request -> {
            String topicId = request.need("topicId");
            Store.Page page = request.store.page(request.store.list("dynamic", "topicId", topicId), request);
            Map<String, Object> head = new LinkedHashMap<>();
            head.put("topicInfo", request.store.detail("topic", topicId));
            Map<String, Object> dynamics = new LinkedHashMap<>();
            dynamics.put("data", page.rows);
            dynamics.put("pageParams", Map.of("pageNum", page.pageNum + 1));
            Map<String, Object> topic = new LinkedHashMap<>();
            topic.put("headMap", head);
            topic.put("dynamicList", dynamics);
            return topic;
        });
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
        InteractOps.withState(request, dynamic, resType);
        if ("imageActivity".equals(resType)) ActionOps.state(request, dynamic);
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

    private static long number(Object value) {
        try {
            return Long.parseLong(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
