/*
 * Backend stand-in (stubs/server): the live ops the tab shell sends at start. The live rooms are the
 * items of table "liveRoom" (roomId, roomTopic, channel, userId of the anchor...): publishing a
 * live action opens one (ActionOps), so a fresh server has none. getUserLivingRoomInfo answers whether the user sent
 * has a room open, and which; closeLive closes (removes) the caller's room; recommendPop lists the
 * open rooms; thumb_queryIcon lists the like icons stored in table "likeIcon".
 */
package qiyin.backend;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class LiveOps {

    private LiveOps() {
    }

    static void register() {
        BackendServer.op("fenvino_service_live_live_getUserLivingRoomInfo", LiveOps::livingRoom);
        BackendServer.op("fenvino_service_live_live_closeLive", LiveOps::close);
        BackendServer.op("fenvino_service_live_live_recommendPop", request -> request.store.list("liveRoom", null, null));
        BackendServer.op("fenvino_service_live_thumb_queryIcon", request -> request.store.list("likeIcon", null, null));
    }

    private static Map<String, Object> livingRoom(Request request) throws Refusal {
        List<Map<String, Object>> rooms = request.store.list("liveRoom", "userId", request.need("userId"));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("hasLivingRoom", rooms.isEmpty() ? "0" : "1");
        if (!rooms.isEmpty()) result.put("livingRoomInfo", rooms.get(0));
        return result;
    }

    private static Map<String, Object> close(Request request) throws Refusal {
        String roomId = request.need("roomId");
        Map<String, Object> room = request.store.detail("liveRoom", roomId);
        if (!request.userId().equals(room.get("userId"))) throw Refusal.message("不是你的直播间");
        return request.store.delete("liveRoom", roomId);
    }
}
