package com.fenvino.android.account;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenvino.app.im.data.entity.ImAccount;
import com.fenvino.app.im.data.entity.ImGroup;
import com.fenvino.app.im.db.ImDatabase;
import com.fenvino.app.im.entity.ChatInfo;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import me.fenvino.android.utils.AppUtils;

/**
 * The IM accounts, groups and conversations the chat screens show: accounts are kept in memory
 * and stored in the IM database (an account or group is stored once by its id, a later insert
 * replaces it) and read back when the history is loaded; conversations are held in memory.
 */
public class ImAccountDao {
    private static ImAccountDao instance;
    private final Context context = AppUtils.getContext();
    private final ImDatabase database;
    private final Map<String, ImAccount> accounts = new ConcurrentHashMap<>();
    private final Map<String, ChatInfo> datas = new ConcurrentHashMap<>();

    private ImAccountDao() {
        database = new ImDatabase(context);
        initHisitroyData();
    }

    public static synchronized ImAccountDao getInstance() {
        if (instance == null || instance.context != AppUtils.getContext()) instance = new ImAccountDao();
        return instance;
    }

    /** Reads the stored accounts into memory. */
    public void initHisitroyData() {
        SQLiteDatabase db = database.getReadableDatabase();
        try (Cursor c = db.query("account_info", null, null, null, null, null, null)) {
            while (c.moveToNext()) {
                ImAccount account = new ImAccount();
                account.aid = c.getLong(c.getColumnIndexOrThrow("id"));
                account.userId = c.getString(c.getColumnIndexOrThrow("user_id"));
                account.nikeName = c.getString(c.getColumnIndexOrThrow("nike_name"));
                account.headerUrl = c.getString(c.getColumnIndexOrThrow("header_url"));
                account.indentityUrl = c.getString(c.getColumnIndexOrThrow("indentity_url"));
                account.school = c.getString(c.getColumnIndexOrThrow("school"));
                accounts.put(account.userId, account);
            }
        }
    }

    public void closeDb() {
        database.close();
    }

    /** Forgets what is in memory (the user logged out or changed); the database keeps it. */
    public void unInit() {
        accounts.clear();
        datas.clear();
    }

    /** The conversations in memory, by chat id. */
    public Map<String, ChatInfo> getDatas() {
        return datas;
    }

    /** Sums the unread messages of the given conversations and tells the unread listeners. */
    public void getMessageNoReadCount(List<ChatInfo> chats) {
        int count = 0;
        for (ChatInfo chat : chats) count += chat.getNoReadMsgCount();
        ImDataChangeNotifier.getInstance().notifyNoRead(count);
    }

    public void insertImAccount(ImAccount account) {
        if (account == null || account.userId == null) return;
        ContentValues values = new ContentValues();
        values.put("user_id", account.userId);
        values.put("nike_name", account.nikeName);
        values.put("header_url", account.headerUrl);
        values.put("indentity_url", account.indentityUrl);
        values.put("school", account.school);
        account.aid = database.getWritableDatabase().insertWithOnConflict("account_info", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        accounts.put(account.userId, account);
    }

    public void insertImGroup(ImGroup group) {
        if (group == null || group.groupId == null) return;
        ContentValues values = new ContentValues();
        values.put("group_id", group.groupId);
        values.put("group_name", group.groupName);
        values.put("header_url", group.headerUrl);
        values.put("remind", group.remind);
        values.put("is_top", group.isTop);
        values.put("status", group.status);
        group.aid = database.getWritableDatabase().insertWithOnConflict("group_info", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public ImAccount getImAccountByUseridOnlyMemory(String userId) {
        return userId == null ? null : accounts.get(userId);
    }
}
