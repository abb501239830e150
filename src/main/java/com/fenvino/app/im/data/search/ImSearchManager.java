/*
 * One shared instance scans every conversation held by ImAccountDao and collects those whose name
 * contains the key, matching case-sensitively.
 */
package com.fenvino.app.im.data.search;

import com.fenvino.android.account.ImAccountDao;
import com.fenvino.app.im.entity.ChatInfo;
import com.fenvino.app.im.entity.ImSearchResult;

/** Searches the conversations of the IM store: those whose name holds the key. */
public class ImSearchManager {
    private static final ImSearchManager INSTANCE = new ImSearchManager();

    public static ImSearchManager getInstance() {
        return INSTANCE;
    }

    public ImSearchResult getSearch2(String key) {
        ImSearchResult result = new ImSearchResult();
        // A null or empty key returns an empty result instead of every conversation.
        if (key == null || key.isEmpty()) return result;
        for (ChatInfo chat : ImAccountDao.getInstance().getDatas().values()) {
            // A conversation without a name never matches.
            if (chat.getNikeName() != null && chat.getNikeName().contains(key)) {
                result.getChats().add(chat);
            }
        }
        return result;
    }
}
