/*
 * Backend stand-in (stubs/server): the ops of a live room (the rooms are the items of table
 * "liveRoom", see LiveOps). live_joinLiveRoom puts the caller among the room's audience (mark
 * "liveAudience" on the room) and answers the room; a room that is not open is refused.
 * live_exitLiveRoom takes the caller out of it. live_pauseLive and live_cancalPauseLive, which only
 * the room's anchor may send, set the room's pauseState to "1" and back to "0" and answer the room.
 * live_onlineUserList answers the room's audience, each with its name, avatar, dynamics and fans
 * counts.
 */
package qiyin.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class LiveRoomOps {

    private LiveRoomOps() {
    }

    static void register() {
        BackendServer.op("fenvino_service_live_live_joinLiveRoom", LiveRoomOps::join);
        BackendServer.op("fenvino_service_live_live_exitLiveRoom", request -> {
            String user = request.userId();
            String roomId = request.need("roomId");
            if (request.store.marked("liveAudience", roomId, user)) request.store.toggle("liveAudience", roomId, user);
            return null;
        });
        BackendServer.op("fenvino_service_live_live_onlineUserList", LiveRoomOps::online);
        BackendServer.op("fenvino_service_live_live_pauseLive", request -> pause(request, "1"));
        BackendServer.op("fenvino_service_live_live_cancalPauseLive", request -> pause(request, "0"));
    }

    private static Object join(Request request) throws Refusal {
        String user = request.userId();
        String roomId = request.need("roomId");
        Map<String, Object> room = request.store.table("liveRoom").get(roomId);
        if (room == null) throw Refusal.message("直播已结束");
        if (!request.store.marked("liveAudience", roomId, user)) request.store.toggle("liveAudience", roomId, user);
        Map<String, Object> answer = new LinkedHashMap<>(room);
        answer.put("onlineUserNum", String.valueOf(request.store.count("liveAudience", roomId)));
        return answer;
    }

    private static Object pause(Request request, String state) throws Refusal {
        Map<String, Object> room = request.store.detail("liveRoom", request.need("roomId"));
        if (!request.userId().equals(room.get("userId"))) throw Refusal.message("不是你的直播间");
        room.put("pauseState", state);
        return room;
    }

    private static Object online(Request request) throws Refusal {
        List<Map<String, Object>> users = new ArrayList<>();
        for (String id : request.store.markers("liveAudience", request.need("roomId"))) {
            Map<String, Object> user = request.store.table("user").getOrDefault(id, Map.of());
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("accountNickName", user.get("accountNickName"));
            info.put("headAvatar", user.get("headAvatar"));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userInfo", info);
            row.put("dynamicCount", String.valueOf(request.store.list("dynamic", "userId", id).size()));
            row.put("fansCount", String.valueOf(request.store.count("follow", id)));
            users.add(row);
        }
        return users;
    }
}
