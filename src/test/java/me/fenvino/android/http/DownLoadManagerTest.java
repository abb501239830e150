/*
 * Starts an HttpServer on a free loopback port that serves 20000 known bytes at /a.png; any other
 * path has no context, so it gets the server's 404. Each path is loaded into the same
 * DCIM/saved.png through a ProgressCallBack, and the loop polls until the last event is
 * "completed". The good path must give success then completed, a final progress equal to the body
 * length, and an identical file; the missing one must give error then completed.
 */
package me.fenvino.android.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import me.fenvino.android.http.download.ProgressCallBack;
import okhttp3.ResponseBody;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** A download is written to the callback's file, with its progress, then success or the error. */
@RunWith(RobolectricTestRunner.class)
public class DownLoadManagerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theBodyLandsInTheFileAndAMissingOneIsAnError() throws Exception {
        byte[] image = new byte[20000];
        // The cast makes the bytes cycle through every value, so any truncation or reordering
        // changes the file.
        for (int i = 0; i < image.length; i++) image[i] = (byte) i;
        // Port 0 lets the system pick a free port, which is read back when base is built.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/a.png", exchange -> {
            exchange.sendResponseHeaders(200, image.length);
            exchange.getResponseBody().write(image);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        List<String> events = new ArrayList<>();
        long[] lastProgress = new long[1];
        String dir = new File(folder.getRoot(), "DCIM").getPath();
        try {
            for (String path : new String[]{"/a.png", "/missing.png"}) {
                DownLoadManager.getInstance().load(base + path, new ProgressCallBack<ResponseBody>(dir, "saved.png") {
                    @Override
                    public void onCompleted() {
                        events.add("completed");
                    }

                    @Override
                    public void progress(long progress, long total) {
                        lastProgress[0] = progress;
                    }

                    @Override
                    public void onSuccess(ResponseBody body, File file) {
                        events.add("success " + file.getName());
                    }

                    @Override
                    public void onError(Throwable e, File file) {
                        events.add("error");
                    }
                });
                // Up to 500 rounds of 10 ms, about five seconds, running main-looper callbacks
                // each round, and stopping once the last event is "completed".
                for (int i = 0; i < 500 && !(events.size() > 0 && events.get(events.size() - 1).equals("completed")); i++) {
                    Thread.sleep(10);
                    ShadowLooper.idleMainLooper();
                }
                if (path.equals("/a.png")) {
                    assertEquals(List.of("success saved.png", "completed"), events);
                    assertEquals(image.length, lastProgress[0]);
                    assertArrayEquals(image, Files.readAllBytes(new File(dir, "saved.png").toPath()));
                    // Cleared so that the final assertion sees only the events of /missing.png.
                    events.clear();
                }
            }
            assertEquals(List.of("error", "completed"), events);
        } finally {
            // A delay of 0 stops the server at once, even if an assertion failed.
            server.stop(0);
        }
    }
}
