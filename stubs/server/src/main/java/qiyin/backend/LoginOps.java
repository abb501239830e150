/*
 * Backend stand-in (stubs/server): the login screen's agreement op. else_other_getCopyrightAgreementConfig
 * answers the agreements that are stored in the "agreement" table (agreementName, agreementUrl), in
 * the order they were stored: the service agreement first, then the privacy policy.
 */
package qiyin.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

final class LoginOps {

    private LoginOps() {
    }

    static void register() {
        BackendServer.openOp("fenvino_else_other_getCopyrightAgreementConfig", request -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("agreementList", new ArrayList<>(request.store.table("agreement").values()));
            return data;
        });
    }
}
