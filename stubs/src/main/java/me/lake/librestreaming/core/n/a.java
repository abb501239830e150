/*
 * Stand-in for LibreStreaming's connection listener (not served), under the obfuscated name the
 * app's LiveStreamer implements. Results: 0 ok, anything else failed.
 */
package me.lake.librestreaming.core.n;

public interface a {
    void onOpenConnectionResult(int result);

    void onWriteError(int error);

    void onCloseConnectionResult(int result);
}
