/*
 * Construction both stores the inputs and starts the thread, so creating the object starts the
 * merge and no other call is needed. run takes the output tracks from the first clip only, one for
 * each kind, video or audio. It then copies each clip's samples of those kinds, with their times
 * shifted past the clips before. The variable open holds whichever extractor is not yet released,
 * so finally can release it after a failure.
 */
package com.fenvino.android.video;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.ToastUtils;

/**
 * Joins the recorder's clips, in order, into one mp4 at savePath on a background thread: the
 * samples of each clip's video and audio tracks follow those of the clip before it. When the file is
 * written, done runs on the main thread (the recorder then previews it); when the merge fails, the
 * part written is deleted and a toast says so.
 */
public class VideoMergeTask implements Runnable {

    private final List<String> paths;
    private final String savePath;
    private final Runnable done;

    public VideoMergeTask(List<String> paths, String savePath, Runnable done) {
        this.paths = paths;
        this.savePath = savePath;
        this.done = done;
        new Thread(this, "video-merge").start();
    }

    /**
     * Any MIME type starting with "video" counts as video; every other track type counts as audio.
     */
    private static String kind(MediaFormat format) {
        return format.getString(MediaFormat.KEY_MIME).startsWith("video") ? "video" : "audio";
    }

    @Override
    public void run() {
        MediaMuxer muxer = null;
        MediaExtractor open = null;
        try {
            muxer = new MediaMuxer(savePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            Map<String, Integer> tracks = new HashMap<>();
            MediaExtractor first = open = new MediaExtractor();
            first.setDataSource(paths.get(0));
            for (int i = 0; i < first.getTrackCount(); i++) {
                MediaFormat format = first.getTrackFormat(i);
                // Only the first track of each kind is added. A later clip's track of a kind the
                // first clip lacks finds no entry and is skipped below.
                if (!tracks.containsKey(kind(format))) tracks.put(kind(format), muxer.addTrack(format));
            }
            // Cleared before release so finally does not release the same extractor again.
            open = null;
            first.release();
            muxer.start();
            // One 1 MiB buffer and one BufferInfo are reused for every sample of every clip.
            ByteBuffer buffer = ByteBuffer.allocate(1 << 20);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            long offset = 0;
            for (String path : paths) {
                MediaExtractor clip = open = new MediaExtractor();
                clip.setDataSource(path);
                // end tracks the latest time written in this clip. A clip with no usable track
                // leaves it at offset, so the next offset moves by only 1 µs.
                long end = offset;
                for (int i = 0; i < clip.getTrackCount(); i++) {
                    Integer track = tracks.get(kind(clip.getTrackFormat(i)));
                    if (track == null) continue;
                    clip.selectTrack(i);
                    // Each selected track is read from its start.
                    clip.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
                    while ((info.size = clip.readSampleData(buffer, 0)) >= 0) {
                        info.offset = 0;
                        // Example: if the first clip's last sample is at 2,000,000 µs, offset
                        // becomes 2,000,001, and the second clip's sample at 0 is written at
                        // 2,000,001.
                        info.presentationTimeUs = offset + clip.getSampleTime();
                        info.flags = clip.getSampleFlags();
                        muxer.writeSampleData(track, buffer, info);
                        end = Math.max(end, info.presentationTimeUs);
                        clip.advance();
                    }
                    clip.unselectTrack(i);
                }
                open = null;
                clip.release();
                // The +1 keeps the next clip's first sample strictly after this clip's last one.
                offset = end + 1;
            }
            muxer.stop();
            muxer.release();
            // Cleared after release so finally skips the muxer on success.
            muxer = null;
            // done runs on the main thread only after stop and release have completed.
            new Handler(Looper.getMainLooper()).post(done);
        } catch (Exception e) {
            LogUtils.e("merge failed: " + e);
            new File(savePath).delete();
            ToastUtils.showToastText("视频合并失败");
        } finally {
            // On failure, stop may throw, for example when the muxer never started, so its
            // exception is ignored and release still runs.
            if (open != null) open.release();
            if (muxer != null) {
                try {
                    muxer.stop();
                } catch (Exception ignored) {
                }
                muxer.release();
            }
        }
    }
}
