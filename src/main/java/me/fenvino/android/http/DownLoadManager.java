/*
 * Streams a URL into a file on an IO thread, using one shared OkHttp client, and reports to a
 * ProgressCallBack on the main thread. The calls come in this order: onStart on the caller's
 * thread, progress per chunk, then onSuccess followed by onCompleted. On failure, onError is
 * followed by onCompleted instead.
 */
package me.fenvino.android.http;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.fenvino.android.http.download.ProgressCallBack;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Downloads a URL into the callback's file, reporting progress, then success or the error. */
public class DownLoadManager {
    private static final DownLoadManager INSTANCE = new DownLoadManager();
    private final OkHttpClient client = new OkHttpClient();

    public static DownLoadManager getInstance() {
        return INSTANCE;
    }

    public void load(String url, ProgressCallBack<ResponseBody> callBack) {
        File file = new File(callBack.destFileDir, callBack.destFileName);
        callBack.onStart();
        Observable.<ResponseBody>create(emitter -> {
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                ResponseBody body = response.body();
                // A non-2xx reply or a missing body becomes an IOException, which reaches onError.
                if (!response.isSuccessful() || body == null) throw new java.io.IOException("HTTP " + response.code());
                file.getParentFile().mkdirs();
                // total is the body's content length, which is -1 when the server does not state
                // it.
                long total = body.contentLength(), done = 0;
                byte[] buf = new byte[8192];
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    for (int n; (n = in.read(buf)) != -1; ) {
                        out.write(buf, 0, n);
                        done += n;
                        // A final copy for the lambda; progress is posted once per read, e.g.
                        // reads of 8192 and 1808 bytes report 8192, then 10000.
                        long d = done;
                        AndroidSchedulers.mainThread().scheduleDirect(() -> callBack.progress(d, total));
                    }
                }
                emitter.onNext(body);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                body -> callBack.onSuccess(body, file),
                e -> {
                    callBack.onError(e, file);
                    callBack.onCompleted();
                },
                callBack::onCompleted);
    }
}
