/*
 * Stand-in for the app's backend (the real one can't be had). A small HTTP server on 127.0.0.1 at a
 * free port: every Retrofit method posts form fields (or multipart parts for uploads) to "/<op>",
 * e.g. "/fenvino_public_account_login". The op is read from the path and run by the handler
 * registered for it on an in-memory Store; the answer is the MbaseResponse envelope the app reads:
 * {"status":"0","desc":...,"data":...} plus fields such as pagingParam. Status "0" ok, "1" message in
 * desc, "2" token to renew, "4" log in, "5" logged in elsewhere. Nothing is canned: all it returns
 * comes from what was sent to it, or from the operator's data file that the setting qiyin.backendData
 * names (the start sets it; the tests don't). Tests and the start call start()/stop().
 */
package qiyin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {

    /** An op's work: returns the envelope's data, or a whole Reply; throws Refusal for a non-"0" status. */
    public interface Op {
        Object run(Request request) throws Refusal;
    }

    private static final Map<String, Op> OPS = new HashMap<>();
    /** Ops that take no session: a token they carry is not checked. */
    private static final Set<String> OPEN = new HashSet<>();
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    static {
        SessionOps.register();
        CommonOps.register();
        StartupOps.register();
        EmojiOps.register();
        CollectionOps.register();
        VideoIdOps.register();
        LoginOps.register();
        TribeOps.register();
        SchoolOps.register();
        LiveOps.register();
        ChatOps.register();
        RoommateOps.register();
        HomeFeedOps.register();
        DetailOps.register();
        CommentOps.register();
        MeOps.register();
        FoundOps.register();
        MsgOps.register();
        LiveRoomOps.register();
        SearchOps.register();
        MusicOps.register();
        PublishOps.register();
        VidInterplayOps.register();
        ProfileOps.register();
        InteractOps.register();
        ActionOps.register();
    }

    private static HttpServer server;
    private static ExecutorService executor;
    private static Store store;
    private static String baseUrl;

    private BackendServer() {
    }

    /** The running server's store, for a test to see what reached the backend. */
    public static synchronized Store store() {
        return store;
    }

    public static void op(String name, Op op) {
        OPS.put(name, op);
    }

    public static void openOp(String name, Op op) {
        OPS.put(name, op);
        OPEN.add(name);
    }

    /**
     * Starts the server with an empty store, or one holding the data file that qiyin.backendData
     * names (or returns the running one's URL), and sets qiyin.baseUrl.
     */
    public static synchronized String start() throws IOException {
        if (server == null) {
            store = new Store();
            String data = System.getProperty("qiyin.backendData", "");
            if (!data.isEmpty()) store.load(Path.of(data));
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", BackendServer::handle);
            executor = Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "backend-stand-in");
                thread.setDaemon(true);
                return thread;
            });
            server.setExecutor(executor);
            server.start();
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        }
        System.setProperty("qiyin.baseUrl", baseUrl);
        LiveSocketServer.start();
        return baseUrl;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            store = null;
            System.clearProperty("qiyin.baseUrl");
        }
        LiveSocketServer.stop();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String op = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        Request request = new Request(op);
        parseBody(exchange, request);
        int code = 200;
        Reply reply;
        synchronized (BackendServer.class) {
            request.store = store;
            Op handler = OPS.get(op);
            try {
                if (handler == null) {
                    code = 404;
                    throw Refusal.message("no such op: " + op);
                }
                if (!OPEN.contains(op) && !request.get("token").isEmpty()) {
                    request.session = SessionOps.check(store, request.get("token"));
                }
                Object result = handler.run(request);
                reply = result instanceof Reply ? (Reply) result : Reply.ok(result);
            } catch (Refusal refusal) {
                reply = new Reply(refusal.status, refusal.getMessage(), null);
            }
        }
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("status", reply.status);
        envelope.put("desc", reply.desc);
        envelope.put("data", reply.data);
        envelope.putAll(reply.fields);
        byte[] body = GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parseBody(HttpExchange exchange, Request request) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (type.startsWith("multipart/") && boundary.find()) {
            parseMultipart(body, boundary.group(1), request);
            return;
        }
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            request.params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");
    private static final Pattern PART_TYPE = Pattern.compile("(?i)content-type:\\s*(\\S+)");

    /** Text parts become params; parts with a filename become files. */
    private static void parseMultipart(byte[] body, String boundary, Request request) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        for (int index = 0; at >= 0; index++) {
            int start = at + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            int contentAt = indexOf(body, headEnd, start);
            if (next < 0 || contentAt < 0 || contentAt > next) break;
            String head = new String(body, start, contentAt - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, contentAt + headEnd.length, next - 2);
            Matcher name = NAME.matcher(head);
            Matcher filename = FILENAME.matcher(head);
            Matcher partType = PART_TYPE.matcher(head);
            String key = name.find() ? name.group(1) : "part" + index;
            if (filename.find()) {
                request.files.put(key, new Request.Part(filename.group(1), partType.find() ? partType.group(1) : "", content));
            } else {
                request.params.put(key, new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
