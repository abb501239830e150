package com.fenvino.app.im.core;

/**
 * The state of the IM connection. The IM SDK here has no server (see its stand-in), so no
 * connection comes up and the status stays at not connected.
 */
public class ImState {
    public static final int NOT_CONNECTED = 0;

    public static int connectStatus = NOT_CONNECTED;
}
