/*
 * Backend stand-in (stubs/server): the live socket the app opens (LiveSocketManager), a WebSocket
 * server on 127.0.0.1 at a free port, started and stopped with BackendServer, which sets
 * qiyin.liveSocketUrl to its address. Each text frame is a ClientMessageBody in JSON: msgType
 * fenvino_live_joinLive puts the connection in the room's group (groupId); fenvino_im_text is sent
 * to every connection in that group as a LiveClientMessage (the body as sent, with the sender's
 * nickname from the store's "user" table). Other messages (the app state) are taken and not
 * answered.
 */
package qiyin.backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Each accepted socket gets its own daemon thread that reads the HTTP upgrade headers, answers
 * with a Sec-WebSocket-Accept built from the SHA-1 of the client key, and then loops over frames,
 * unmasking each payload. The loop echoes a close frame and stops, answers a ping with a pong, and
 * hands a text frame to take. All threads share the CONNECTIONS list: serve adds the connection
 * after the handshake and removes it when the loop ends, take walks it to broadcast, and stop
 * closes every socket. send is synchronized per connection so broadcasts from different reader
 * threads do not interleave their frame bytes. The sender's nickname is read under the
 * BackendServer class lock.
 */
final class LiveSocketServer {

    private static final Gson GSON = new Gson();
    private static ServerSocket serverSocket;
    private static final List<Connection> CONNECTIONS = new CopyOnWriteArrayList<>();

    private LiveSocketServer() {
    }

    private static final class Connection {
        final Socket socket;
        final OutputStream out;
        volatile String groupId;

        Connection(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        synchronized void send(int opcode, byte[] payload) throws IOException {
            out.write(0x80 | opcode);
            if (payload.length < 126) {
                out.write(payload.length);
            } else {
                out.write(126);
                out.write(payload.length >> 8);
                out.write(payload.length & 0xff);
            }
            out.write(payload);
            out.flush();
        }
    }

    static synchronized void start() throws IOException {
        if (serverSocket != null) return;
        ServerSocket listening = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        serverSocket = listening;
        System.setProperty("qiyin.liveSocketUrl", "ws://127.0.0.1:" + listening.getLocalPort() + "/websocket");
        Thread acceptor = new Thread(() -> {
            while (!listening.isClosed()) {
                try {
                    Socket socket = listening.accept();
                    Thread reader = new Thread(() -> serve(socket), "live-socket-stand-in");
                    reader.setDaemon(true);
                    reader.start();
                } catch (IOException closed) {
                    return;
                }
            }
        }, "live-socket-stand-in");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    static synchronized void stop() {
        if (serverSocket == null) return;
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        for (Connection connection : CONNECTIONS) {
            try {
                connection.socket.close();
            } catch (IOException ignored) {
            }
        }
        CONNECTIONS.clear();
        serverSocket = null;
        System.clearProperty("qiyin.liveSocketUrl");
    }

    private static void serve(Socket socket) {
        Connection connection = null;
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            BufferedReader head = new BufferedReader(new InputStreamReader(in, StandardCharsets.ISO_8859_1));
            String key = null;
            for (String line = head.readLine(); line != null && !line.isEmpty(); line = head.readLine()) {
                if (line.toLowerCase().startsWith("sec-websocket-key:")) key = line.substring(18).trim();
            }
            if (key == null) {
                socket.close();
                return;
            }
            String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.ISO_8859_1)));
            connection = new Connection(socket);
            connection.out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            connection.out.flush();
            CONNECTIONS.add(connection);
            while (true) {
                int first = in.read();
                if (first < 0) break;
                int second = in.readUnsignedByte();
                long length = second & 0x7f;
                if (length == 126) length = in.readUnsignedShort();
                else if (length == 127) length = in.readLong();
                byte[] mask = new byte[4];
                if ((second & 0x80) != 0) in.readFully(mask);
                byte[] payload = new byte[(int) length];
                in.readFully(payload);
                for (int i = 0; i < payload.length; i++) payload[i] ^= mask[i % 4];
                int opcode = first & 0x0f;
                if (opcode == 8) {
                    connection.send(8, payload);
                    break;
                } else if (opcode == 9) {
                    connection.send(10, payload);
                } else if (opcode == 1) {
                    take(connection, new String(payload, StandardCharsets.UTF_8));
                }
            }
        } catch (Exception ended) {
            // the app closed or dropped the socket
        } finally {
            if (connection != null) CONNECTIONS.remove(connection);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static void take(Connection from, String text) throws IOException {
        Map<String, Object> body;
        try {
            body = GSON.fromJson(text, new TypeToken<Map<String, Object>>() {}.getType());
        } catch (RuntimeException notJson) {
            return;
        }
        if (body == null) return;
        Object type = body.get("msgType");
        if ("fenvino_live_joinLive".equals(type)) {
            from.groupId = String.valueOf(body.get("groupId"));
        } else if ("fenvino_im_text".equals(type)) {
            String groupId = String.valueOf(body.get("groupId"));
            Object nickname = null;
            synchronized (BackendServer.class) {
                Store store = BackendServer.store();
                Map<String, Object> user = store == null ? null : store.table("user").get(String.valueOf(body.get("userId")));
                if (user != null) nickname = user.get("accountNickName");
            }
            Map<String, Object> message = new LinkedHashMap<>();
            message.put("body", body);
            message.put("senderNickname", nickname);
            byte[] frame = GSON.toJson(message).getBytes(StandardCharsets.UTF_8);
            for (Connection connection : CONNECTIONS) {
                if (groupId.equals(connection.groupId)) connection.send(1, frame);
            }
        }
    }
}
