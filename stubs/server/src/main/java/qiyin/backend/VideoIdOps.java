/*
 * Part of the backend stand-in (stubs/server): the short-video module's ops. public_account_rsa logs
 * the host app's user in (found by phone number, or registered with the host's user id) and opens a
 * session; service_dynamic_findNew answers the newest dynamic of another user; service_space_dynamicList
 * pages a user's own dynamics; service_pass_dynamic_detail answers one dynamic (with the caller's
 * marks and its counts, InteractOps.withState). Dynamics are the items of the "dynamic" table
 * (keyed by dynamicId), each answered with its author's userInfo.
 * public_account_checkNickname tells whether another user has a nickname; public_account_nickname
 * sets the caller's, refusing one that another user has; public_account_setAvatar sets the caller's
 * avatar path. The share ops of a video: interplay_share_start opens a share of a resource,
 * interplay_share_click gives its link, with the title, picture and author when a dynamic is shared,
 * interplay_share_add records how the share ended. pass_applet_businessApplet answers the applets
 * of the "applet" table whose business is the one asked for.
 */
package qiyin.backend;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class VideoIdOps {

    private VideoIdOps() {
    }

    static void register() {
        BackendServer.openOp("fenvino_public_account_rsa", VideoIdOps::login);
        BackendServer.op("fenvino_pass_applet_businessApplet", request -> request.store.list("applet", "business", request.need("business")));
        BackendServer.op("fenvino_service_dynamic_findNew", request -> {
            String caller = request.userId();
            for (Map<String, Object> item : request.store.list("dynamic", null, null)) {
                if (!caller.equals(item.get("userId"))) {
                    Map<String, Object> found = new LinkedHashMap<>(item);
                    found.putAll(author(request.store, item));
                    return found;
                }
            }
            throw Refusal.message("暂无新视频");
        });
        BackendServer.op("fenvino_service_space_dynamicList", request -> {
            Store.Page page = request.store.page(request.store.list("dynamic", "userId", request.need("searchId")), request);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("rows", page.rows.stream().map(item -> withAuthor(request.store, item)).toArray());
            data.put("pagingParam", page.pagingParam);
            return data;
        });
        BackendServer.op("fenvino_service_pass_dynamic_detail", request ->
                List.of(Map.of("dynamicInfo", InteractOps.withState(request, withAuthor(request.store, request.store.detail("dynamic", request.need("dynamicId"))), request.get("dynamicType")))));
        BackendServer.op("fenvino_public_account_checkNickname", request ->
                Map.of("isRepeat", taken(request, request.need("nickname")) ? "1" : "0"));
        BackendServer.op("fenvino_service_interplay_share_start", request ->
                Map.of("shareId", request.store.add("share", request, "shareId").get("shareId")));
        BackendServer.op("fenvino_service_interplay_share_click", request -> {
            Map<String, Object> share = request.store.detail("share", request.need("shareId"));
            share.put("sharePartyType", request.get("sharePartyType"));
            Map<String, Object> link = new LinkedHashMap<>();
            link.put("shareId", share.get("shareId"));
            link.put("url", "share/" + share.get("shareId"));
            Map<String, Object> shared = request.store.table("dynamic").get(String.valueOf(share.get("resId")));
            if (shared == null) return link;
            Map<String, Object> dynamic = withAuthor(request.store, shared);
            Object video = dynamic.getOrDefault("videoInfo", Map.of());
            Map<String, Object> config = new LinkedHashMap<>();
            config.put("title", dynamic.getOrDefault("dynamicContent", ""));
            config.put("subTitle", ((Map<?, ?>) dynamic.get("userInfo")).get("accountNickName"));
            config.put("image", video instanceof Map ? ((Map<?, ?>) video).get("coverUrl") : null);
            link.put("config", config);
            return link;
        });
        BackendServer.op("fenvino_service_interplay_share_add", request -> {
            Map<String, Object> share = request.store.detail("share", request.need("shareId"));
            share.put("status", request.get("status"));
            share.put("failureMsg", request.get("failureMsg"));
            return null;
        });
        BackendServer.op("fenvino_public_account_setAvatar", request -> {
            request.store.detail("user", request.userId()).put("headAvatar", request.need("headAvatar"));
            return null;
        });
        BackendServer.op("fenvino_public_account_nickname", request -> {
            String nickname = request.need("nickName");
            if (taken(request, nickname)) throw Refusal.message("该昵称已被使用");
            request.store.detail("user", request.userId()).put("accountNickName", nickname);
            return null;
        });
    }

    private static boolean taken(Request request, String nickname) throws Refusal {
        String caller = request.userId();
        return request.store.list("user", "accountNickName", nickname).stream().anyMatch(user -> !caller.equals(user.get("userId")));
    }

    private static Object login(Request request) throws Refusal {
        String phone = request.need("phoneNumber");
        Map<String, Object> user = request.store.list("user", "phoneNumber", phone).stream().findFirst().orElse(null);
        if (user == null) {
            user = new LinkedHashMap<>();
            user.put("userId", request.store.newId());
            user.put("phoneNumber", phone);
            user.put("thirdUserId", request.need("thirdUserId"));
            user.put("accountNickName", request.get("accountNickname"));
            request.store.table("user").put((String) user.get("userId"), user);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        Map<String, Object> session = new LinkedHashMap<>();
        session.put("userId", user.get("userId"));
        session.put("issued", System.currentTimeMillis());
        request.store.table("session").put(token, session);
        Map<String, Object> answer = new LinkedHashMap<>(user);
        answer.put("token", token);
        return answer;
    }

    static Map<String, Object> withAuthor(Store store, Map<String, Object> item) {
        Map<String, Object> row = new LinkedHashMap<>(item);
        row.put("userInfo", author(store, item));
        return row;
    }

    /** The author's id, nickname and avatar as the app reads them. */
    private static Map<String, Object> author(Store store, Map<String, Object> item) {
        Map<String, Object> user = store.table("user").getOrDefault(String.valueOf(item.get("userId")), Map.of());
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("userId", item.get("userId"));
        info.put("accountNickName", user.getOrDefault("accountNickName", ""));
        info.put("headAvatar", user.getOrDefault("headAvatar", ""));
        return info;
    }
}
