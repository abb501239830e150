package com.fenvino.livebroadcast.socket;

import androidx.annotation.NonNull;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The live broadcast's socket: start opens it to the given address, and the app's foreground
 * ("0") or background ("1") state is kept and sent on it; once open, the kept state is sent.
 * closeConnection closes it.
 */
public class LiveSocketManager {
    private static final LiveSocketManager INSTANCE = new LiveSocketManager();
    private final OkHttpClient client = new OkHttpClient();
    private WebSocket webSocket;
    private boolean open;
    private String appState = "0";

    public static LiveSocketManager getInstance() {
        return INSTANCE;
    }

    public synchronized void start(String url) {
        if (webSocket != null) {
            return;
        }
        webSocket = client.newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            @Override
            public void onOpen(@NonNull WebSocket socket, @NonNull Response response) {
                synchronized (LiveSocketManager.this) {
                    open = true;
                }
                sendAppState(appState);
            }

            @Override
            public void onFailure(@NonNull WebSocket socket, @NonNull Throwable t, Response response) {
                closed(socket);
            }

            @Override
            public void onClosed(@NonNull WebSocket socket, int code, @NonNull String reason) {
                closed(socket);
            }
        });
    }

    private synchronized void closed(WebSocket socket) {
        if (webSocket == socket) {
            webSocket = null;
            open = false;
        }
    }

    public synchronized void setAppState(String appState) {
        this.appState = appState;
    }

    public synchronized void sendAppState(String appState) {
        if (open && webSocket != null) {
            webSocket.send("{\"appState\":\"" + appState + "\"}");
        }
    }

    public synchronized void closeConnection() {
        if (webSocket != null) {
            webSocket.close(1000, "");
            webSocket = null;
            open = false;
        }
    }
}
