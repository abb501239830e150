/*
 * Backend stand-in (stubs/server): the ops the main screen sends at every start. The update check
 * compares the appVersion sent with the newest client release in the store (table
 * "clientRelease"); skin and config return what the store holds (tables "skin", "config"); the
 * clipboard invite check finds the invite whose content was pasted (table "invite"); download stats
 * and device reports are stored as sent. The "Me" tab's menu lists the applets stored for it
 * (table "mineMenu").
 */
package qiyin.backend;

import java.util.LinkedHashMap;
import java.util.Map;

final class StartupOps {

    private StartupOps() {
    }

    static void register() {
        BackendServer.openOp("fenvino_pass_else_upgrade_getLatestClientInfo", StartupOps::latestClient);
        BackendServer.openOp("fenvino_pass_config_app_querySkin", request -> latest(request.store, "skin"));
        BackendServer.openOp("fenvino_pass_config_app_configList", request -> latest(request.store, "config"));
        BackendServer.openOp("fenvino_pass_interplay_invite_checkContent", StartupOps::checkInvite);
        BackendServer.openOp("fenvino_pass_else_app_down_add", request -> request.store.add("appDown", request, "id"));
        BackendServer.openOp("fenvino_pass_applet_mineMenuInfo", request -> request.store.list("mineMenu", null, null));
        BackendServer.op("fenvino_public_account_reportDeviceInfo", request -> request.store.add("device", request, "id"));
        BackendServer.op("fenvino_public_account_addDevice", request -> request.store.add("device", request, "id"));
    }

    /** The table's newest item, an empty one when the table is empty. */
    private static Map<String, Object> latest(Store store, String table) {
        Map<String, Object> newest = new LinkedHashMap<>();
        for (Map<String, Object> item : store.table(table).values()) newest = item;
        return newest;
    }

    /** needUpgrade "1" with the newest release when its version differs from the appVersion sent. */
    private static Object latestClient(Request request) {
        Map<String, Object> release = latest(request.store, "clientRelease");
        Map<String, Object> result = new LinkedHashMap<>();
        Object version = release.get("version");
        boolean newer = version != null && !version.equals(request.get("appVersion"));
        result.put("needUpgrade", newer ? "1" : "0");
        if (newer) {
            result.put("downloadUrl", release.get("downUrl"));
            result.put("upgradeInfo", release);
        }
        return result;
    }

    private static Object checkInvite(Request request) throws Refusal {
        String content = request.need("inviteContent");
        for (Map<String, Object> invite : request.store.table("invite").values()) {
            if (content.contains(String.valueOf(invite.get("inviteContent")))) return invite;
        }
        throw Refusal.message("邀请口令无效");
    }
}
