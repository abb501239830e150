/*
 * Stand-in for the connection listener of Sitech's IM SDK (com.sitech.oncon; not served).
 */
package com.sitech.oncon.api;

public interface SIXmppConnectionListener {
    void loginStatusChanged(int type);
}
