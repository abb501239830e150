/*
 * Backend stand-in (stubs/server): the session ops. public_account_code issues a code for a phone
 * (returned as data and printed on the console, the stand-in having no SMS); public_account_login takes that phone and code and
 * hands out a token, userId and IM password (LoginRegistereNEITY's fields); public_account_signIn
 * turns a one-tap sign-in token into a session (no carrier here: the same sign-in token is the same
 * account); public_account_token renews a token. A new login ends the user's other sessions, whose
 * tokens then answer "5"; a token past its lifetime (system property qiyin.tokenLifetimeMs, two
 * hours by default) answers "2" until renewed; an unknown token answers "4".
 */
package qiyin.backend;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

final class SessionOps {

    private static final SecureRandom RANDOM = new SecureRandom();

    private SessionOps() {
    }

    static void register() {
        BackendServer.openOp("fenvino_public_account_code", SessionOps::code);
        BackendServer.openOp("fenvino_public_account_login", SessionOps::login);
        BackendServer.openOp("fenvino_public_account_signIn", SessionOps::signIn);
        BackendServer.openOp("fenvino_public_account_token", SessionOps::renew);
    }

    private static Object code(Request request) throws Refusal {
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        request.store.table("phoneCode").put(request.need("phoneNumber"), Map.of("code", code));
        System.out.println("[backend] SMS code for " + request.need("phoneNumber") + ": " + code);
        return code;
    }

    private static Object login(Request request) throws Refusal {
        String phone = request.need("phoneNumber");
        Map<String, Object> issued = request.store.table("phoneCode").get(phone);
        if (issued == null || !issued.get("code").equals(request.get("phoneCode").trim())) {
            throw Refusal.message("验证码错误");
        }
        request.store.table("phoneCode").remove(phone);
        return logIn(request.store, "phoneNumber", phone);
    }

    private static Object signIn(Request request) throws Refusal {
        return logIn(request.store, "signInToken", request.need("token"));
    }

    /** Finds or registers the user whose field holds value, ends the user's other sessions and opens a new one. */
    private static Map<String, Object> logIn(Store store, String field, String value) {
        Map<String, Object> user = store.list("user", field, value).stream().findFirst().orElse(null);
        boolean registered = user == null;
        if (registered) {
            user = new LinkedHashMap<>();
            user.put("userId", store.newId());
            user.put(field, value);
            user.put("imPwd", UUID.randomUUID().toString().replace("-", "").substring(0, 12));
            store.table("user").put((String) user.get("userId"), user);
        }
        for (Map<String, Object> session : store.table("session").values()) {
            if (session.get("userId").equals(user.get("userId"))) session.put("replaced", true);
        }
        Map<String, Object> answer = new LinkedHashMap<>(user);
        answer.remove("signInToken");
        answer.put("token", openSession(store, (String) user.get("userId")));
        // "0": a new account, which the app sends on to fill in its college; "1": a returning one.
        answer.put("status", registered ? "0" : "1");
        return answer;
    }

    private static Object renew(Request request) throws Refusal {
        Map<String, Object> session = check(request.store, request.get("token"), false);
        request.store.table("session").remove(request.get("token"));
        return Map.of("token", openSession(request.store, (String) session.get("userId")));
    }

    private static String openSession(Store store, String userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        Map<String, Object> session = new LinkedHashMap<>();
        session.put("userId", userId);
        session.put("issued", System.currentTimeMillis());
        store.table("session").put(token, session);
        return token;
    }

    /** The live session of the token sent with a request. */
    static Map<String, Object> check(Store store, String token) throws Refusal {
        return check(store, token, true);
    }

    private static Map<String, Object> check(Store store, String token, boolean live) throws Refusal {
        Map<String, Object> session = store.table("session").get(token);
        if (session == null) throw new Refusal("4", "请先登录");
        if (session.containsKey("replaced")) throw new Refusal("5", "您的账号已在其他设备登录");
        long lifetime = Long.getLong("qiyin.tokenLifetimeMs", 2 * 60 * 60 * 1000L);
        if (live && System.currentTimeMillis() - (Long) session.get("issued") > lifetime) {
            throw new Refusal("2", "登录已过期");
        }
        return session;
    }
}
