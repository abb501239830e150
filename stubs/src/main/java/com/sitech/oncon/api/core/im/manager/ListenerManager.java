/*
 * Stand-in for the listener registry of Sitech's IM SDK (com.sitech.oncon; not served): holds the
 * connection listeners the app registers.
 */
package com.sitech.oncon.api.core.im.manager;

import com.sitech.oncon.api.SIXmppConnectionListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ListenerManager {
    private static final ListenerManager INSTANCE = new ListenerManager();
    private final List<SIXmppConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();

    public static ListenerManager getInstance() {
        return INSTANCE;
    }

    public void addConnectionListener(SIXmppConnectionListener listener) {
        if (!connectionListeners.contains(listener)) connectionListeners.add(listener);
    }

    public void removeConnectionListener(SIXmppConnectionListener listener) {
        connectionListeners.remove(listener);
    }
}
