/*
 * Backend stand-in (stubs/server): the Discover page ops. channel_getChannelListByBusiness answers
 * the channels held for the businessName sent (items of "channel" whose businessName matches, in
 * the order they were put) with the first one as defaultId. service_page_queryHomePage pages the
 * page's sections (items of "homeSection": type, name, isJump and the rows block named by the
 * type, e.g. {"type":"news","news":{"rows":[...]}}): sortValue is the offset ("0" first),
 * pageSize the page's length; nextValue is the next offset and nextPage "0" while sections remain,
 * "1" after the last; club is the "club" item held under "home", if any.
 * service_channel_newsChannelDynamicList pages the news held for the channel sent as partId (items
 * of "news" whose partId matches, newest first) by the pagingParam offset.
 */
package qiyin.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class FoundOps {

    private FoundOps() {
    }

    static void register() {
        BackendServer.op("fenvino_channel_getChannelListByBusiness", FoundOps::channels);
        BackendServer.op("fenvino_service_page_queryHomePage", FoundOps::homePage);
        BackendServer.op("fenvino_service_channel_newsChannelDynamicList", request -> {
            Store.Page page = request.store.page(request.store.list("news", "partId", request.get("partId")), request);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("rows", page.rows);
            data.put("pagingParam", page.pagingParam);
            return data;
        });
    }

    private static Object channels(Request request) {
        List<Map<String, Object>> channels = new ArrayList<>();
        for (Map<String, Object> channel : request.store.table("channel").values()) {
            if (request.get("businessName").equals(channel.get("businessName"))) channels.add(channel);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("defaultId", channels.isEmpty() ? null : channels.get(0).get("channelId"));
        data.put("channelList", channels);
        return data;
    }

    private static Object homePage(Request request) {
        List<Map<String, Object>> sections = new ArrayList<>(request.store.table("homeSection").values());
        int from = Math.min(number(request.get("sortValue"), 0), sections.size());
        int to = Math.min(from + number(request.get("pageSize"), 15), sections.size());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("rows", new ArrayList<>(sections.subList(from, to)));
        data.put("club", request.store.table("club").get("home"));
        data.put("nextPage", to < sections.size() ? "0" : "1");
        data.put("nextValue", String.valueOf(to));
        return data;
    }

    private static int number(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
