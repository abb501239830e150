/*
 * Stand-in for Logan (com.dianping.logan; not served). Writes each log record as one line to the
 * file of its day, named by that day's midnight time stamp (LogUtils.getCurrentTime), under the
 * directory LoganConfig.setPath names, and hands a day's file to a SendLogTask for sending. Records
 * are written as plain text: the stand-in does not encrypt with the configured key.
 */
package com.dianping.logan;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Logan {
    private static final ExecutorService SENDER = Executors.newSingleThreadExecutor();
    private static LoganConfig config;
    private static boolean debug;

    public static void init(LoganConfig loganConfig) {
        config = loganConfig;
        new File(loganConfig.path).mkdirs();
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static synchronized void w(String log, int type) {
        if (config == null) {
            return;
        }
        if (debug) {
            Log.d("Logan", type + " " + log);
        }
        File file = new File(config.path, String.valueOf(LogUtils.getCurrentTime()));
        try (Writer out = new FileWriter(file, true)) {
            out.write(System.currentTimeMillis() + "\t" + type + "\t" + Thread.currentThread().getName() + "\t" + log + "\n");
        } catch (IOException e) {
            Log.e("Logan", "write failed", e);
        }
    }

    /** Sends the file of each day given as yyyy-MM-dd through the task, one after another. */
    public static void s(String[] dates, SendLogTask task) {
        if (config == null || dates == null || task == null) {
            return;
        }
        for (String date : dates) {
            String filePath = null;
            try {
                File file = new File(config.path, String.valueOf(new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime()));
                if (file.isFile()) {
                    filePath = file.getAbsolutePath();
                }
            } catch (Exception e) {
                Log.e("Logan", "bad date " + date, e);
            }
            final LogSendInfo info = new LogSendInfo(date, filePath);
            SENDER.execute(() -> {
                task.setSendInfo(info);
                task.run();
            });
        }
    }
}
