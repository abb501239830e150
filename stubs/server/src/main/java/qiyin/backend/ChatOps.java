/*
 * Backend stand-in (stubs/server): the IM ops. external_queryTribeHistoryMsg pages the messages kept
 * for the tribe tribeId (table tribeMessage, rows mGroupID, mMessageID, mSender, mMessage and mDate,
 * the send time in ms) sent up to latestTime, newest first, pagingParam rows already loaded skipped,
 * pageSize a page; answered as {rows}.
 */
package qiyin.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ChatOps {

    private ChatOps() {
    }

    static void register() {
        BackendServer.op("fenvino_external_queryTribeHistoryMsg", ChatOps::history);
    }

    private static Object history(Request request) throws Refusal {
        long latest = Long.parseLong(request.need("latestTime"));
        List<Map<String, Object>> sent = new ArrayList<>();
        for (Map<String, Object> message : request.store.list("tribeMessage", "mGroupID", request.need("tribeId"))) {
            if (Long.parseLong(String.valueOf(message.get("mDate"))) <= latest) sent.add(message);
        }
        sent.sort((one, two) -> Long.compare(Long.parseLong(String.valueOf(two.get("mDate"))), Long.parseLong(String.valueOf(one.get("mDate")))));
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("rows", request.store.page(sent, request).rows);
        return page;
    }
}
