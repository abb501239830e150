package com.fenvino.livebroadcast.socket;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.fenvino.android.entity.ClientMessageBody;
import com.fenvino.android.entity.LiveClientMessage;
import com.google.gson.Gson;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The live broadcast's socket: start opens it to the given address, and the app's foreground
 * ("0") or background ("1") state is kept and sent on it; once open, the kept state is sent.
 * closeConnection closes it. The address is the qiyin.liveSocketUrl setting when there is one (the
 * backend stand-in's socket); a socket open to another address is dropped for it. A live room sends its messages with send and hears the room's
 * messages, on the main thread, through a MessageListener.
 */
public class LiveSocketManager {
    private static final LiveSocketManager INSTANCE = new LiveSocketManager();
    private final OkHttpClient client = new OkHttpClient();
    private WebSocket webSocket;
    private boolean open;
    private String appState = "0";
    private String address;
    private final Gson gson = new Gson();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<MessageListener> listeners = new CopyOnWriteArrayList<>();

    public interface MessageListener {
        void onMessage(LiveClientMessage message);
    }

    public static LiveSocketManager getInstance() {
        return INSTANCE;
    }

    public synchronized void start(String url) {
        url = System.getProperty("qiyin.liveSocketUrl", url);
        if (webSocket != null && url.equals(address)) {
            return;
        }
        if (webSocket != null) {
            webSocket.cancel();
        }
        address = url;
        open = false;
        webSocket = client.newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            @Override
            public void onOpen(@NonNull WebSocket socket, @NonNull Response response) {
                synchronized (LiveSocketManager.this) {
                    open = true;
                }
                sendAppState(appState);
            }

            @Override
            public void onMessage(@NonNull WebSocket socket, @NonNull String text) {
                LiveClientMessage message = gson.fromJson(text, LiveClientMessage.class);
                main.post(() -> {
                    for (MessageListener listener : listeners) {
                        listener.onMessage(message);
                    }
                });
            }

            @Override
            public void onFailure(@NonNull WebSocket socket, @NonNull Throwable t, Response response) {
                closed(socket);
            }

            @Override
            public void onClosing(@NonNull WebSocket socket, int code, @NonNull String reason) {
                socket.close(1000, "");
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

    public void addMessageListener(MessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(MessageListener listener) {
        listeners.remove(listener);
    }

    /** Sends a message of a live room (joining its group, a chat line...) once the socket is open. */
    public synchronized void send(ClientMessageBody body) {
        if (webSocket != null) {
            webSocket.send(gson.toJson(body));
        }
    }
}
