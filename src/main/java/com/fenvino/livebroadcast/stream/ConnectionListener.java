package com.fenvino.livebroadcast.stream;

/**
 * The app's side of the stream connection: LiveStreamer forwards the engine's results to it
 * (0 ok, anything else failed).
 */
public interface ConnectionListener {
    void onOpenConnectionResult(int result);

    void onWriteError(int error);

    void onCloseConnectionResult(int result);
}
