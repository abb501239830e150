/*
 * Checks the common fields that RetrofitClient.getBaseData puts into a request map: the op as
 * "type", the static token and userId, "request" as action, and an id. A generated id is 8 digits
 * followed by 8 lowercase hex characters, and it differs between calls; a caller-given id is used
 * as it is. The one-argument form adds no type and leaves out a null token. The After method
 * resets the static session for other tests.
 */
package me.fenvino.android.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import me.fenvino.android.utils.config.AppConstants;

import org.junit.After;
import org.junit.Test;

/** The fields every request carries, as getBaseData puts them. */
public class RetrofitClientTest {

    @After
    public void clearSession() {
        AppConstants.token = null;
        AppConstants.userId = null;
    }

    @Test
    public void baseDataCarriesTheOpTheSessionAndARequestId() {
        AppConstants.token = "t1";
        AppConstants.userId = "u1";
        Map<String, String> map = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_pass_relation_add");
        assertEquals("fenvino_pass_relation_add", map.get("type"));
        assertEquals("t1", map.get("token"));
        assertEquals("u1", map.get("userId"));
        assertEquals("request", map.get("action"));
        // For example "12345678deadbeef" matches: eight digits, then eight lowercase hex
        // characters.
        assertTrue(map.get("id").matches("\\d{8}[0-9a-f]{8}"));
        assertFalse(map.get("id").equals(RetrofitClient.getBaseData(new HashMap<>(), "x").get("id")));

        assertEquals("20220802abcdef00", RetrofitClient.getBaseData(new HashMap<>(), "x", "20220802abcdef00").get("id"));
        // The one-argument form leaves the op to the caller, and puts no session value it lacks.
        AppConstants.token = null;
        // The token is null here while userId is still "u1", so only userId may appear.
        Map<String, Object> objects = RetrofitClient.getBaseData(new HashMap<>());
        assertFalse(objects.containsKey("type"));
        assertFalse(objects.containsKey("token"));
        assertEquals("u1", objects.get("userId"));
    }
}
