package com.fenvino.android.account;

import com.fenvino.app.im.data.entity.ImAccount;

import java.util.HashMap;
import java.util.Map;

import me.fenvino.android.utils.config.AppConstants;

/**
 * The IM account in use: its user id, and the names of the tribes it joins, by tribe id. Also the
 * chat ids of the app's own notice accounts: the four fixed accounts of the chat list header
 * (action, like and collection, comment and @, follow messages), the interactive account whose
 * chat is pinned first, and the one row that stands for all tribe chats.
 */
public class ImAccountUtil {

    private static final String ACTION_CHAT_ID = "fenvino_action";
    private static final String LIKE_CHAT_ID = "fenvino_like";
    private static final String COMMENT_CHAT_ID = "fenvino_comment";
    private static final String FOUCS_CHAT_ID = "fenvino_foucs";
    private static final String INTERACTIVE_CHAT_ID = "fenvino_interactive";
    private static final String TRIBE_CHAT_ID = "tribe";

    public static String userId;

    private static final Map<String, String> TRIBE_NAMES = new HashMap<>();

    /**
     * Logs the app's user into IM: the IM account in use becomes that user's. The IM SDK here has
     * no server (see its stand-in), so no connection comes up.
     */
    public static void imlogin() {
        userId = AppConstants.userId;
    }

    /** Logs out of IM: no IM account is in use. */
    public static void imlogout() {
        userId = null;
        TRIBE_NAMES.clear();
    }

    /** Tells IM the device the user logged in on; the IM SDK here has no server to take it. */
    public static void reportDeviceInfo2IM() {
    }

    public static void putTribeName(String tribeId, String tribeName) {
        TRIBE_NAMES.put(tribeId, tribeName);
    }

    public static String getActionChatId() {
        return ACTION_CHAT_ID;
    }

    public static String getLikeChatId() {
        return LIKE_CHAT_ID;
    }

    public static String getCommentChatId() {
        return COMMENT_CHAT_ID;
    }

    public static String getFoucsChatId() {
        return FOUCS_CHAT_ID;
    }

    /** One of the four fixed header accounts: they get no row of their own in the chat list. */
    public static boolean isGDAccount(String chatId) {
        return ACTION_CHAT_ID.equals(chatId) || LIKE_CHAT_ID.equals(chatId)
                || COMMENT_CHAT_ID.equals(chatId) || FOUCS_CHAT_ID.equals(chatId);
    }

    public static boolean isInteractvieAccount(String chatId) {
        return INTERACTIVE_CHAT_ID.equals(chatId);
    }

    /** The row that stands for all tribe (group) chats. */
    public static boolean isTribe(String chatId) {
        return TRIBE_CHAT_ID.equals(chatId);
    }

    /** The nickname stored for that IM account, or null when none is known. */
    public static String getUserName(String userId) {
        ImAccount account = ImAccountDao.getInstance().getImAccountByUseridOnlyMemory(userId);
        return account == null ? null : account.nikeName;
    }

    /** The name of a tribe the account joins, or null. */
    public static String getTribeName(String tribeId) {
        return TRIBE_NAMES.get(tribeId);
    }
}
