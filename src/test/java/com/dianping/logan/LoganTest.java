/*
 * Initialises Logan to write into a temporary folder, writes one record, then asks it to send two
 * days' logs through a SendLogTask. That task's sendLog reads the file it is handed, and its
 * callback listener records a failure code. A latch of two waits for both outcomes before the
 * file's text and name are checked.
 */
package com.dianping.logan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoganTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void recordWrittenToTodaysFileIsHandedToSendLogTask() throws Exception {
        // Logs go to logan_v1 under the temporary root, so each run starts with an empty
        // directory.
        File dir = new File(folder.getRoot(), "logan_v1");
        Logan.init(new LoganConfig.Builder().setCachePath(folder.getRoot().getPath()).setPath(dir.getPath())
                .setEncryptKey16("0123456789012345".getBytes()).setEncryptIV16("0123456789012345".getBytes()).build());
        // The record is written with type 3, which shows up tab-separated in the file text checked
        // below.
        Logan.w("upload me", 3);

        // Two counts: one when today's file reaches sendLog, one when the day with no file reports
        // its failure.
        final CountDownLatch sent = new CountDownLatch(2);
        // One-element arrays let the anonymous task and the lambda, which may only capture
        // effectively final locals, hand values back.
        final String[] text = new String[1];
        final int[] failure = new int[1];
        SendLogTask task = new SendLogTask() {
            @Override
            public void sendLog(File file) {
                try {
                    text[0] = new String(Files.readAllBytes(file.toPath()), "UTF-8");
                } catch (Exception e) {
                    // A read error is rethrown unchecked; the latch then misses a count and the
                    // await below fails.
                    throw new RuntimeException(e);
                }
                sent.countDown();
            }
        };
        task.setCallBackListener(code -> {
            failure[0] = code;
            sent.countDown();
        });
        // today's file is sent; a day without a file reports failure 10002
        Logan.s(new String[]{LogUtils.getDateStr(System.currentTimeMillis()), "2001-01-01"}, task);

        assertTrue(sent.await(5, TimeUnit.SECONDS));
        assertTrue(text[0], text[0].contains("\t3\t") && text[0].endsWith("upload me\n"));
        assertEquals(10002, failure[0]);
        // The first entry in the log directory is named by the value of LogUtils.getCurrentTime().
        assertEquals(String.valueOf(LogUtils.getCurrentTime()), dir.list()[0]);
    }
}
