/*
 * downLoad2 copies the given list and starts one background thread. The thread fetches each
 * emoji's image in turn with a shared OkHttpClient and writes the body to a file named by the
 * emoji id.
 */
package com.fenvino.android.ui.im.emoji;

import com.fenvino.android.entity.EmojiEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import me.fenvino.android.utils.AppUtils;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Keeps a local copy of each emoji's image (the dynamic one, else the static one) in the cache folder "emoji", by emoji id. */
public class EmojiDownloader {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static void downLoad2(List<EmojiEntity.EmojiBean> emojis) {
        if (emojis == null || AppUtils.getContext() == null) {
            return;
        }
        File folder = new File(AppUtils.getContext().getCacheDir(), "emoji");
        // The copy lets callers change their own list while the thread runs.
        List<EmojiEntity.EmojiBean> list = new ArrayList<>(emojis);
        new Thread(() -> {
            for (EmojiEntity.EmojiBean emoji : list) {
                EmojiEntity.EmojiImage image = emoji.getDynamicImg() != null ? emoji.getDynamicImg() : emoji.getStaticImg();
                File file = new File(folder, emoji.getEmojiId());
                // An existing file is kept, so each emoji is fetched once per cache folder. Emojis
                // without an image URL are skipped.
                if (image == null || image.getUrl() == null || file.exists()) {
                    continue;
                }
                file.getParentFile().mkdirs();
                try (Response response = CLIENT.newCall(new Request.Builder().url(image.getUrl()).build()).execute();
                     OutputStream out = new FileOutputStream(file)) {
                    if (!response.isSuccessful()) {
                        // A non-success status is handled like any other failure.
                        throw new IOException("HTTP " + response.code());
                    }
                    out.write(response.body().bytes());
                } catch (Exception e) {
                    // Removes a partly written or empty file. Otherwise the exists check would
                    // skip this emoji on every later call.
                    file.delete();
                }
            }
        }).start();
    }
}
