/*
 * Drives the backend server over real HTTP form posts and reads the status codes in its JSON
 * envelopes. start runs the server and registers an extra op that answers only the session's user
 * id. post sends name/value fields to baseUrl plus the op name and parses the reply. One test
 * walks code, wrong code, login and token use, and the other walks missing, expired, renewed and
 * displaced tokens.
 */
package qiyin.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Raw form posts to the backend stand-in: code, login, then calls with the token. */
public class BackendServerTest {

    private static final String PHONE = "13800000000";
    private final OkHttpClient client = new OkHttpClient();
    private String baseUrl;

    @Before
    public void start() throws Exception {
        // start makes a new empty Store when no server runs, since stop drops both the server and
        // the store, unless qiyin.backendData names a data file; it also sets qiyin.baseUrl to the
        // URL it returns.
        baseUrl = BackendServer.start();
        // An op that needs a logged-in user, as the ops that join later do.
        BackendServer.op("fenvino_test_whoami", Request::userId);
    }

    @After
    public void stop() {
        // Clears the lifetime setting even if a test fails before resetting it, so later tests
        // don't inherit it.
        System.clearProperty("qiyin.tokenLifetimeMs");
        BackendServer.stop();
    }

    @Test
    public void loginTakesOnlyTheIssuedCodeAndItsTokenIdentifiesTheUser() throws Exception {
        assertEquals(baseUrl, System.getProperty("qiyin.baseUrl"));
        String code = post("fenvino_public_account_code", "phoneNumber", PHONE).get("data").getAsString();

        // Picks a code that surely differs from the issued one: an issued 000000 gives 111111, and
        // any other code gives 000000.
        JsonObject wrong = post("fenvino_public_account_login", "phoneNumber", PHONE, "phoneCode", code.equals("000000") ? "111111" : "000000");
        assertEquals("1", wrong.get("status").getAsString());
        assertFalse(wrong.get("desc").getAsString().isEmpty());

        // The empty token is harmless, because handle checks a session only for a non-empty token.
        JsonObject login = post("fenvino_public_account_login", "phoneNumber", PHONE, "phoneCode", code, "token", "");
        assertEquals("0", login.get("status").getAsString());
        JsonObject user = login.getAsJsonObject("data");
        assertEquals(PHONE, user.get("phoneNumber").getAsString());
        assertEquals("0", user.get("status").getAsString());
        assertFalse(user.get("imPwd").getAsString().isEmpty());
        String token = user.get("token").getAsString();

        JsonObject call = post("fenvino_test_whoami", "token", token);
        assertEquals("0", call.get("status").getAsString());
        assertEquals(user.get("userId").getAsString(), call.get("data").getAsString());
        // The code is used up by the login.
        assertEquals("1", post("fenvino_public_account_login", "phoneNumber", PHONE, "phoneCode", code).get("status").getAsString());
    }

    @Test
    public void tokensAnswerLogInRenewOrLoggedInElsewhere() throws Exception {
        assertEquals("4", post("fenvino_test_whoami", "token", "unknown").get("status").getAsString());
        // With no token, handle skips the session check, yet the op still answers 4 because it
        // asks for the user.
        assertEquals("4", post("fenvino_test_whoami").get("status").getAsString());
        assertEquals("4", post("fenvino_public_account_token", "token", "unknown").get("status").getAsString());

        String first = logIn().get("token").getAsString();
        // With the lifetime setting at -1, the test expects the fresh token to answer 2 while
        // renewal still succeeds.
        System.setProperty("qiyin.tokenLifetimeMs", "-1");
        assertEquals("2", post("fenvino_test_whoami", "token", first).get("status").getAsString());
        JsonObject renewed = post("fenvino_public_account_token", "token", first);
        assertEquals("0", renewed.get("status").getAsString());
        String second = renewed.getAsJsonObject("data").get("token").getAsString();
        System.clearProperty("qiyin.tokenLifetimeMs");
        assertEquals("0", post("fenvino_test_whoami", "token", second).get("status").getAsString());
        assertEquals("4", post("fenvino_test_whoami", "token", first).get("status").getAsString());

        JsonObject again = logIn();
        // This is the status in the user data: 1 on this repeat login, where the first login's was
        // 0.
        assertEquals("1", again.get("status").getAsString());
        assertEquals("5", post("fenvino_test_whoami", "token", second).get("status").getAsString());
        assertEquals("0", post("fenvino_test_whoami", "token", again.get("token").getAsString()).get("status").getAsString());
    }

    private JsonObject logIn() throws Exception {
        String code = post("fenvino_public_account_code", "phoneNumber", PHONE).get("data").getAsString();
        return post("fenvino_public_account_login", "phoneNumber", PHONE, "phoneCode", code).getAsJsonObject("data");
    }

    private JsonObject post(String op, String... fields) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        // Fields go as alternating name/value pairs, so "token", t adds one field; an odd count
        // would run past the array.
        for (int i = 0; i < fields.length; i += 2) form.add(fields[i], fields[i + 1]);
        okhttp3.Request request = new okhttp3.Request.Builder().url(baseUrl + op).post(form.build()).build();
        try (Response response = client.newCall(request).execute()) {
            // handle writes the JSON envelope for refusals and unknown ops too, so the body is
            // parsed without checking the HTTP code.
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }
}
