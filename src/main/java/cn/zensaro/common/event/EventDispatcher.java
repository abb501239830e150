package cn.zensaro.common.event;

import cn.zensaro.core.event.EventBus;

/** Posts an IM event to the receivers registered on the event bus. */
public final class EventDispatcher {
    private static final EventDispatcher INSTANCE = new EventDispatcher();

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        EventBus.getInstance().post(event);
    }
}
