/*
 * Holds two listener lists in one shared instance: one for conversation changes and one for the
 * total unread count. Each notify call reaches every listener of its list synchronously on the
 * notifying thread.
 */
package com.fenvino.android.account;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Hands IM data changes and unread counts to the screens that registered for them. */
public class ImDataChangeNotifier {
    private static final ImDataChangeNotifier INSTANCE = new ImDataChangeNotifier();
    /**
     * Copy-on-write lists let a listener remove itself while a notify loop walks a snapshot.
     */
    private final List<ImDataChangeListener> dataListeners = new CopyOnWriteArrayList<>();
    private final List<OnMessageNoReadListener> noReadListeners = new CopyOnWriteArrayList<>();

    public static ImDataChangeNotifier getInstance() {
        return INSTANCE;
    }

    public void addOnDataChangeListener(ImDataChangeListener listener) {
        // The contains check keeps a screen that registers twice from being told twice about each
        // change.
        if (!dataListeners.contains(listener)) dataListeners.add(listener);
    }

    public void removeOnDataChangeListener(ImDataChangeListener listener) {
        dataListeners.remove(listener);
    }

    public void addImMessageNoReadListener(OnMessageNoReadListener listener) {
        if (!noReadListeners.contains(listener)) noReadListeners.add(listener);
    }

    public void removeImMessageNoReadListener(OnMessageNoReadListener listener) {
        noReadListeners.remove(listener);
    }

    /** Tells the screens that the conversation with that chat id changed. */
    public void notifyDataChanged(String chatId) {
        for (ImDataChangeListener listener : dataListeners) listener.onDataChanged(chatId);
    }

    public void notifyNoRead(int num) {
        for (OnMessageNoReadListener listener : noReadListeners) listener.noRead(num);
    }
}
