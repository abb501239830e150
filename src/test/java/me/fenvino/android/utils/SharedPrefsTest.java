/*
 * Checks SharedPrefs: an absent string reads as "" and an absent boolean as false. String, boolean
 * and long values come back by their type. Putting null for a string makes it read as "" again.
 */
package me.fenvino.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SharedPrefsTest {

    @Test
    public void valuesComeBackByTypeAndAbsentOnesAreEmpty() {
        SharedPrefs prefs = SharedPrefs.getInstance();
        assertEquals("", prefs.getString("token"));
        assertFalse(prefs.getBoolean("IS_LOGIN"));
        prefs.put("token", "abc");
        prefs.put("IS_LOGIN", true);
        prefs.put("UPDATE_DATE", 42L);
        assertEquals("abc", prefs.getString("token"));
        assertTrue(prefs.getBoolean("IS_LOGIN"));
        assertEquals(42L, prefs.getLong("UPDATE_DATE"));
        prefs.put("token", null);
        assertEquals("", prefs.getString("token"));
    }
}
