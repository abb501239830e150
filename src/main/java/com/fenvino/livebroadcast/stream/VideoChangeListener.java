package com.fenvino.livebroadcast.stream;

/**
 * The app's side of the engine's video-size changes, forwarded by LiveStreamer.
 */
public interface VideoChangeListener {
    void onVideoSizeChanged(int width, int height);
}
