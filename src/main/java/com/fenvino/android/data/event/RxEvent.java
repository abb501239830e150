package com.fenvino.android.data.event;

/** An event on the RxBus: an action name and its data. */
public class RxEvent {
    private final String action;
    private final Object data;

    public RxEvent(String action, Object data) {
        this.action = action;
        this.data = data;
    }

    public String getAction() { return action; }
    public Object getData() { return data; }
}
