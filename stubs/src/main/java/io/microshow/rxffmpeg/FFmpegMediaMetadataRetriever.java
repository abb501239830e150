// Stand-in for RxFFmpeg's FFmpegMediaMetadataRetriever: hands the work to Android's MediaMetadataRetriever.
package io.microshow.rxffmpeg;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

public class FFmpegMediaMetadataRetriever {
    public static final int METADATA_KEY_DURATION = MediaMetadataRetriever.METADATA_KEY_DURATION;
    public static final int METADATA_KEY_VIDEO_WIDTH = MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH;
    public static final int METADATA_KEY_VIDEO_HEIGHT = MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT;
    public static final int METADATA_KEY_VIDEO_ROTATION = MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION;
    public static final int OPTION_PREVIOUS_SYNC = MediaMetadataRetriever.OPTION_PREVIOUS_SYNC;
    public static final int OPTION_CLOSEST_SYNC = MediaMetadataRetriever.OPTION_CLOSEST_SYNC;

    private final MediaMetadataRetriever retriever = new MediaMetadataRetriever();

    public void setDataSource(String path) {
        retriever.setDataSource(path);
    }

    public String extractMetadata(int key) {
        return retriever.extractMetadata(key);
    }

    /**
     * Android added getScaledFrameAtTime in API level 27, so through this delegation the call
     * fails on older devices.
     */
    public Bitmap getScaledFrameAtTime(long timeUs, int option, int width, int height) {
        return retriever.getScaledFrameAtTime(timeUs, option, width, height);
    }

    public void release() {
        try {
            retriever.release();
        } catch (Exception ignored) {
        }
    }
}
