/*
 * Stand-in for LibreStreaming's video-size listener (not served), under the obfuscated name the
 * app's LiveStreamer implements.
 */
package me.lake.librestreaming.core.n;

public interface c_2 {
    void onVideoSizeChanged(int width, int height);
}
