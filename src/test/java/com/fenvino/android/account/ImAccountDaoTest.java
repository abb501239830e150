/*
 * Exercises the ImAccountDao singleton in two ways. Accounts are written, the in-memory copy is
 * dropped with unInit, and the accounts are reloaded from the database with initHisitroyData.
 * Separately, the unread total over a list of ChatInfo is passed to listeners registered on
 * ImDataChangeNotifier.
 */
package com.fenvino.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fenvino.app.im.data.entity.ImAccount;
import com.fenvino.app.im.entity.ChatInfo;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImAccountDaoTest {

    @Test
    public void anAccountIsStoredOnceByItsUserIdAndComesBackFromTheDatabaseAfterUnInit() {
        ImAccountDao dao = ImAccountDao.getInstance();
        dao.insertImAccount(account("u-100000000001", "Ann", "North School"));
        // Same userId as the line before; after reload the second insert's nickname is the one
        // found, so a repeated insert replaces the entry rather than adding one.
        dao.insertImAccount(account("u-100000000001", "Ann B", "North School"));
        dao.insertImAccount(account("u-100000000002", "Bo", null));

        // After unInit the memory-only lookup misses, so the values checked next must come from
        // the database.
        dao.unInit();
        assertNull(dao.getImAccountByUseridOnlyMemory("u-100000000001"));
        dao.initHisitroyData();
        ImAccount ann = dao.getImAccountByUseridOnlyMemory("u-100000000001");
        assertEquals("Ann B", ann.nikeName);
        assertEquals("North School", ann.school);
        // A null school is stored and read back as null.
        assertNull(dao.getImAccountByUseridOnlyMemory("u-100000000002").school);
    }

    @Test
    public void theUnreadCountOfTheConversationsReachesTheRegisteredListener() {
        ChatInfo one = new ChatInfo("c1", ChatInfo.Type.P2P, new ArrayList<>());
        one.setNoReadMsgCount(2);
        ChatInfo two = new ChatInfo("c2", ChatInfo.Type.GROUP, new ArrayList<>());
        two.setNoReadMsgCount(3);
        int[] told = {-1};
        OnMessageNoReadListener listener = num -> told[0] = num;
        ImDataChangeNotifier.getInstance().addImMessageNoReadListener(listener);
        // The unread counts 2 and 3 are summed to 5 for the listener.
        ImAccountDao.getInstance().getMessageNoReadCount(Arrays.asList(one, two));
        assertEquals(5, told[0]);
        ImDataChangeNotifier.getInstance().removeImMessageNoReadListener(listener);
        // After removal, an empty list would report 0; the value staying at 5 shows the listener
        // is no longer called.
        ImAccountDao.getInstance().getMessageNoReadCount(new ArrayList<>());
        assertEquals(5, told[0]);
    }

    /**
     * Fills only the three fields these tests check.
     */
    private static ImAccount account(String userId, String name, String school) {
        ImAccount account = new ImAccount();
        account.userId = userId;
        account.nikeName = name;
        account.school = school;
        return account;
    }
}
