/*
 * Backend stand-in (stubs/server): the school ops. pass_school_setEduInfo stores the caller's
 * education of one level ("education", "1" when not sent) as the chain of org nodes sent in orgNode:
 * a node whose orgId is stored is taken as it is, a named node without one is published as a new
 * org under the node before it (which so learns its nextOrgType); empty nodes are skipped.
 * pass_school_queryEdu answers, for each of userIds, the nodes of that level's education with its
 * admission time (epoch ms) and eduType. pass_school_selectOrgList lists the stored orgs of orgType
 * under parentId (schools, orgType "1", stand at the top whatever the parentId).
 * service_school_queryByClassId pages the users whose education holds the org, from the offset
 * sortValue, answering the next one. service_school_queryContact answers the caller's schools, or
 * the button that asks for the school info when there is none.
 */
package qiyin.backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SchoolOps {

    private static final Gson GSON = new Gson();

    private SchoolOps() {
    }

    static void register() {
        BackendServer.op("fenvino_pass_school_setEduInfo", SchoolOps::setEduInfo);
        BackendServer.op("fenvino_pass_school_queryEdu", SchoolOps::queryEdu);
        BackendServer.op("fenvino_pass_school_selectOrgList", SchoolOps::selectOrgList);
        BackendServer.op("fenvino_service_school_queryByClassId", SchoolOps::members);
        BackendServer.op("fenvino_service_school_queryContact", SchoolOps::contact);
    }

    private static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    private static String education(Request request) {
        return request.get("education").isEmpty() ? "1" : request.get("education");
    }

    private static Object setEduInfo(Request request) throws Refusal {
        String userId = request.userId();
        Map<String, Map<String, Object>> orgs = request.store.table("org");
        List<String> orgIds = new ArrayList<>();
        Map<String, Object> parent = null;
        List<Map<String, Object>> nodes = GSON.fromJson(request.need("orgNode"), new TypeToken<List<Map<String, Object>>>() { }.getType());
        for (Map<String, Object> node : nodes) {
            Map<String, Object> org = orgs.get(text(node.get("orgId")));
            if (org == null) {
                if (text(node.get("orgName")).isEmpty()) continue;
                org = new LinkedHashMap<>();
                org.put("orgId", request.store.newId());
                org.put("orgName", text(node.get("orgName")));
                org.put("orgType", text(node.get("orgType")));
                org.put("parentId", parent == null ? "" : parent.get("orgId"));
                orgs.put((String) org.get("orgId"), org);
            }
            if (parent != null && parent.get("nextOrgType") == null) parent.put("nextOrgType", org.get("orgType"));
            orgIds.add((String) org.get("orgId"));
            parent = org;
        }
        if (orgIds.isEmpty()) throw Refusal.message("请完善学校信息");
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("userId", userId);
        record.put("admissionTime", request.get("admissionTime"));
        record.put("eduType", request.get("eduType"));
        record.put("orgIds", orgIds);
        request.store.table("education").put(userId + ":" + education(request), record);
        return null;
    }

    /** The record's org nodes, each with the admission time (noon of 1 January, UTC) and eduType. */
    private static List<Map<String, Object>> nodes(Store store, Map<String, Object> record) {
        List<Map<String, Object>> nodes = new ArrayList<>();
        long admission = LocalDate.of(Integer.parseInt(text(record.get("admissionTime"))), 1, 1)
                .atTime(12, 0).toInstant(ZoneOffset.UTC).toEpochMilli();
        for (Object orgId : (List<?>) record.get("orgIds")) {
            Map<String, Object> node = new LinkedHashMap<>(store.table("org").get(orgId));
            node.put("admissionTime", admission);
            node.put("eduType", record.get("eduType"));
            nodes.add(node);
        }
        return nodes;
    }

    private static Object queryEdu(Request request) throws Refusal {
        Map<String, Object> data = new LinkedHashMap<>();
        List<String> userIds = GSON.fromJson(request.need("userIds"), new TypeToken<List<String>>() { }.getType());
        for (String userId : userIds) {
            Map<String, Object> record = request.store.table("education").get(userId + ":" + education(request));
            if (record != null) data.put(userId, nodes(request.store, record));
        }
        return data;
    }

    private static Object selectOrgList(Request request) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> org : request.store.table("org").values()) {
            if (!request.get("orgType").isEmpty() && !request.get("orgType").equals(org.get("orgType"))) continue;
            if (!"1".equals(org.get("orgType")) && !request.get("parentId").equals(org.get("parentId"))) continue;
            rows.add(org);
        }
        return rows;
    }

    private static Object members(Request request) throws Refusal {
        String orgId = request.need("orgId");
        List<Map<String, Object>> members = new ArrayList<>();
        for (Map<String, Object> record : request.store.table("education").values()) {
            if (!((List<?>) record.get("orgIds")).contains(orgId)) continue;
            Map<String, Object> user = request.store.table("user").getOrDefault(text(record.get("userId")), Map.of());
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userId", record.get("userId"));
            row.put("accountNickname", user.get("accountNickName"));
            row.put("headAvatar", user.get("headAvatar"));
            members.add(row);
        }
        int from = Math.min(Integer.parseInt(request.get("sortValue").isEmpty() ? "0" : request.get("sortValue")), members.size());
        int to = Math.min(from + Integer.parseInt(request.get("pageSize").isEmpty() ? "10" : request.get("pageSize")), members.size());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("rows", new ArrayList<>(members.subList(from, to)));
        data.put("sortValue", String.valueOf(to));
        return data;
    }

    private static Object contact(Request request) {
        List<Map<String, Object>> schools = new ArrayList<>();
        for (Map<String, Object> record : request.store.list("education", "userId", request.callerId())) {
            Map<String, Object> school = new LinkedHashMap<>(request.store.table("org").get(((List<?>) record.get("orgIds")).get(0)));
            school.put("searchTime", record.get("admissionTime"));
            schools.add(school);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        if (schools.isEmpty()) {
            data.put("buttonStatus", "0");
            data.put("content", "待完善学校信息");
            data.put("buttonContent", "去完善");
        }
        data.put("schoolList", schools);
        return data;
    }
}
