package com.fenvino.app.im.util;

import com.fenvino.android.account.ImAccountDao;

/** The app user id an IM account is kept under: the IM side uses the app's user ids as they are. */
public class ImUserIdResolver {

    public static String getUserId(String userId) {
        return userId;
    }

    /** Closes the IM store's database; the next read opens it again for the user now logged in. */
    public static void closeAllDb() {
        ImAccountDao.getInstance().closeDb();
    }
}
