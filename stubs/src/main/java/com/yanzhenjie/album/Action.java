// Stand-in for Album's Action: receives a picker's result or its cancellation.
package com.yanzhenjie.album;

public interface Action<T> {
    void onAction(T result);
}
