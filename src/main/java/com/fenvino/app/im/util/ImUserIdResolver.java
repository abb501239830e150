package com.fenvino.app.im.util;

/** The app user id an IM account is kept under: the IM side uses the app's user ids as they are. */
public class ImUserIdResolver {

    public static String getUserId(String userId) {
        return userId;
    }
}
