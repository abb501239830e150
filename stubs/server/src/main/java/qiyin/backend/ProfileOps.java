/*
 * Backend stand-in (stubs/server): the session's side services and the Me tab's small services.
 * account_getSSOTickets issues the caller a new single sign-on ticket (kept in "ssoTicket") for the
 * domain stored in the "sso" table. account_pay_wechatBullet tells whether the caller has a WeChat
 * account bound ("wechat" table); account_pay_wechatThirdAccount takes a code that the "wechatCode"
 * table holds (as WeChat would issue it), binds its openId to the caller and answers it; a code
 * serves once. else_agreement_getAgreementContent answers the "agreement" of the agreementType asked.
 * task_browse_completeTask records that the caller browsed a stored applet, once per applet.
 * pass_else_lottery_receivePrize marks the caller's order of the "prizeOrder" table received, once,
 * and books its prizeValue to the caller's balance as an income named after its prizeName;
 * pass_else_wallet_balanceDetailList answers the caller's balance changes, newest first.
 * applet_scanCode answers the "scanCode" item whose param is the scanned content.
 * public_common_address_industryRegion answers the stored industries and regions with the caller's
 * selected area ("selectedArea", by user), common_industry_getSelectedArea that selection alone,
 * common_address_getLocateByIp the stored region of the areaCode sent.
 * service_pass_dynamic_publishConfig answers the caller's education records ("education", see SchoolOps).
 */
package qiyin.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class ProfileOps {

    private ProfileOps() {
    }

    static void register() {
        BackendServer.op("fenvino_account_getSSOTickets", ProfileOps::ssoTicket);
        BackendServer.op("fenvino_account_pay_wechatBullet", request ->
                Map.of("isHave", request.store.table("wechat").containsKey(request.userId()) ? "1" : "0"));
        BackendServer.op("fenvino_account_pay_wechatThirdAccount", ProfileOps::wechatAccount);
        BackendServer.openOp("fenvino_else_agreement_getAgreementContent", request -> {
            List<Map<String, Object>> found = request.store.list("agreement", "agreementType", request.need("agreementType"));
            if (found.isEmpty()) throw Refusal.message("协议不存在");
            return found.get(0);
        });
        BackendServer.op("fenvino_task_browse_completeTask", ProfileOps::browseTask);
        BackendServer.op("fenvino_pass_else_lottery_receivePrize", ProfileOps::receivePrize);
        BackendServer.op("fenvino_pass_else_wallet_balanceDetailList", request -> request.store.list("balance", "userId", request.userId()));
        BackendServer.op("fenvino_applet_scanCode", request -> {
            List<Map<String, Object>> found = request.store.list("scanCode", "param", request.need("param"));
            if (found.isEmpty()) throw Refusal.message("无法识别的二维码");
            return found.get(0);
        });
        BackendServer.openOp("fenvino_public_common_address_industryRegion", request -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("industry", new ArrayList<>(request.store.table("industry").values()));
            data.put("region", new ArrayList<>(request.store.table("region").values()));
            data.put("selectedMap", request.store.table("selectedArea").get(request.callerId()));
            return data;
        });
        BackendServer.openOp("fenvino_common_industry_getSelectedArea", request -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("selectedMap", request.store.table("selectedArea").get(request.callerId()));
            return data;
        });
        BackendServer.openOp("fenvino_common_address_getLocateByIp", request -> {
            List<Map<String, Object>> found = request.store.list("region", "areaCode", request.need("areaCode"));
            if (found.isEmpty()) throw Refusal.message("未找到所在地区");
            return found.get(0);
        });
        BackendServer.op("fenvino_service_pass_dynamic_publishConfig", request -> {
            String prefix = request.userId() + ":";
            List<Map<String, Object>> records = new ArrayList<>();
            request.store.table("education").forEach((key, record) -> {
                if (key.startsWith(prefix)) records.add(record);
            });
            return Map.of("eduList", records);
        });
    }

    private static Object ssoTicket(Request request) throws Refusal {
        Map<String, Object> ticket = new LinkedHashMap<>();
        ticket.put("tgt", "TGT-" + UUID.randomUUID());
        ticket.put("domain", request.store.table("sso").getOrDefault("domain", Map.of()).getOrDefault("domain", ""));
        ticket.put("userId", request.userId());
        request.store.table("ssoTicket").put((String) ticket.get("tgt"), ticket);
        return ticket;
    }

    private static Object wechatAccount(Request request) throws Refusal {
        Map<String, Object> code = request.store.table("wechatCode").remove(request.need("code"));
        if (code == null) throw Refusal.message("微信授权失败");
        Map<String, Object> bound = new LinkedHashMap<>();
        bound.put("openId", code.get("openId"));
        bound.put("isHave", "1");
        request.store.table("wechat").put(request.userId(), bound);
        return bound;
    }

    private static Object browseTask(Request request) throws Refusal {
        String appletId = request.need("appletId");
        request.store.detail("applet", appletId);
        String key = request.userId() + ":" + appletId;
        if (request.store.table("browseTask").containsKey(key)) throw Refusal.message("任务已完成");
        Map<String, Object> done = new LinkedHashMap<>();
        done.put("appletId", appletId);
        done.put("userId", request.userId());
        request.store.table("browseTask").put(key, done);
        return done;
    }

    private static Object receivePrize(Request request) throws Refusal {
        Map<String, Object> order = request.store.detail("prizeOrder", request.need("orderId"));
        if (!request.userId().equals(order.get("userId"))) throw Refusal.message("内容不存在");
        if ("1".equals(order.get("received"))) throw Refusal.message("奖品已领取");
        order.put("received", "1");
        Map<String, Object> change = new LinkedHashMap<>();
        change.put("userId", order.get("userId"));
        change.put("notes", order.get("prizeName"));
        change.put("changeValue", order.get("prizeValue"));
        change.put("transactionType", "0");
        change.put("transactionTime", String.valueOf(System.currentTimeMillis()));
        request.store.table("balance").put(request.store.newId(), change);
        return null;
    }
}
