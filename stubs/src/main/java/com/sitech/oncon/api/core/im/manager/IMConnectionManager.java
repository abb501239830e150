/*
 * Stand-in for the connection manager of Sitech's IM SDK (com.sitech.oncon; not served). There is
 * no IM server here, so the connection is never up.
 */
package com.sitech.oncon.api.core.im.manager;

public class IMConnectionManager {
    private static final IMConnectionManager INSTANCE = new IMConnectionManager();

    public static IMConnectionManager getInstance() {
        return INSTANCE;
    }

    public boolean isConnected() {
        return false;
    }
}
