/*
 * Keeps one shared list of receivers and delivers each posted event on the posting thread by
 * reflection. For every receiver, handler looks for a public one-argument onEvent method that
 * accepts the event's class. hasSubscriber runs the same lookup without delivering.
 */
package cn.zensaro.core.event;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Delivers IM events to the registered receivers: each receiver's public onEvent method whose
 * parameter takes the event is called with it.
 */
public final class EventBus {
    private static final EventBus INSTANCE = new EventBus();
    /**
     * Copy-on-write, so post and hasSubscriber walk a snapshot that registrations made during a
     * delivery do not change.
     */
    private final List<Object> receivers = new CopyOnWriteArrayList<>();

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public void register(Object receiver) {
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public void unregister(Object receiver) {
        receivers.remove(receiver);
    }

    public boolean hasSubscriber(Class<?> eventType) {
        for (Object receiver : receivers) {
            if (handler(receiver, eventType) != null) {
                return true;
            }
        }
        return false;
    }

    public void post(Object event) {
        for (Object receiver : receivers) {
            Method method = handler(receiver, event.getClass());
            if (method != null) {
                try {
                    method.invoke(receiver, event);
                } catch (ReflectiveOperationException e) {
                    // Also covers a handler that throws; the wrap ends post, so receivers later in
                    // the list miss that event.
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /**
     * Matches by parameter type, not exact class: onEvent(Number) takes an Integer event, and
     * onEvent(Object) takes any event. Only the first match is returned, so each receiver gets one
     * call per event.
     */
    private static Method handler(Object receiver, Class<?> eventType) {
        for (Method method : receiver.getClass().getMethods()) {
            if (method.getName().equals("onEvent") && method.getParameterTypes().length == 1
                    && method.getParameterTypes()[0].isAssignableFrom(eventType)) {
                return method;
            }
        }
        return null;
    }
}
