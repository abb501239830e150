/*
 * Exercises three cover pickers against media shadows: threeSecondClip registers a 3000 ms,
 * 320x240 clip with one 160x120 frame per second for a path, and the picker then fills its strip
 * from those frames. Each test waits on the main looper for the strip to fill, lays it out or
 * attaches it, taps or scrolls it, presses next and checks the "sel" time in microseconds. The
 * decoder test also registers an extractor track and a copying decoder, and installs ShadowDecoder
 * for codec info and output images.
 */
package com.fenvino.android.videov;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.ImageFormat;
import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import java.nio.ByteBuffer;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

/**
 * The cover pickers lay out a frame a second of the video: selectFMAct returns the tapped frame's
 * time, SelectFMActivity and SelectFMActivity2 (whose frames come from a decoder) the time the
 * strip was scrolled to.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectCoverTest {

    /**
     * The shadows key all data by the DataSource built from the path, so no file is written there.
     * Frames are registered at 0, 1 and 2 s in microseconds at 160x120, which is what fills a
     * three-item strip.
     */
    private static DataSource threeSecondClip(String path) {
        DataSource source = DataSource.toDataSource(path);
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        for (long second = 0; second < 3; second++) {
            ShadowMediaMetadataRetriever.addScaledFrame(source, second * 1_000_000, 160, 120, Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888));
        }
        return source;
    }

    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void theTappedFramesTimeIsReturned() throws Exception {
        String path = "/sdcard/AAABBB/clip.mp4";
        threeSecondClip(path);
        selectFMAct picker = Robolectric.buildActivity(selectFMAct.class, new Intent().putExtra("PATH", path)).setup().get();
        RecyclerView strip = picker.findViewById(R.id.cyc);
        long deadline = System.currentTimeMillis() + 10_000;
        // The same wait as await, written inline: until three frames are listed or 10 s pass.
        while (strip.getAdapter().getItemCount() < 3 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(3, strip.getAdapter().getItemCount());

        // The strip is laid out at 1080x200 so that the holder at position 2 exists to be clicked.
        strip.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 1080, 200);
        // The third frame is at second 2, so next returns 2_000_000 µs as "sel".
        strip.findViewHolderForAdapterPosition(2).itemView.performClick();
        picker.findViewById(R.id.next).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(2_000_000L, shadowOf(picker).getResultIntent().getLongExtra("sel", -1));
    }

    @Test
    public void theFirstFrameTappedIsMarked() throws Exception {
        String path = "/sdcard/AAABBB/first.mp4";
        threeSecondClip(path);
        selectFMAct picker = Robolectric.buildActivity(selectFMAct.class, new Intent().putExtra("PATH", path)).setup().get();
        RecyclerView strip = picker.findViewById(R.id.cyc);
        await(() -> strip.getAdapter().getItemCount() == 3);
        strip.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 1080, 200);

        // After the click, the strip is measured and laid out again so the rebound holder shows
        // the selection colour.
        strip.findViewHolderForAdapterPosition(0).itemView.performClick();
        strip.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 1080, 200);
        View first = strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.video_thumb);
        assertEquals(ContextCompat.getColor(picker, R.color.blue_myl), ((ColorDrawable) first.getBackground()).getColor());
    }

    @Test
    public void theTimeScrolledToIsReturned() throws Exception {
        String path = "/sdcard/AAABBB/scroll.mp4";
        DataSource source = threeSecondClip(path);
        // visible() attaches the window, so the strip gets a real width and child views whose
        // width can be read.
        SelectFMActivity picker = Robolectric.buildActivity(SelectFMActivity.class, new Intent().putExtra("PATH", path)).setup().visible().get();
        RecyclerView strip = picker.findViewById(R.id.cyc);
        // three blank places before and after the three frames
        await(() -> strip.getAdapter().getItemCount() == 9 && strip.getChildCount() > 0);
        int width = strip.getChildAt(0).getWidth();
        // The strip turns the scrolled distance into a time as the picker does: two places, two seconds.
        long time = (long) ((2 * width) / (width * 3000f) * 3000f * 1_000_000L);
        // A frame registered at exactly that time lets the picker fetch a preview for the scrolled
        // position.
        ShadowMediaMetadataRetriever.addScaledFrame(source, time, 106, 80, Bitmap.createBitmap(106, 80, Bitmap.Config.ARGB_8888));

        strip.scrollBy(2 * width, 0);
        // The selected time stays null or 0 until the scroll has been handled.
        await(() -> picker.getSelectTime() != null && picker.getSelectTime() > 0);
        picker.findViewById(R.id.next).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(time, shadowOf(picker).getResultIntent().getLongExtra("sel", -1));
    }

    /** The host has no video decoder: this one hands each output as a small grey YUV 4:2:0 image. */
    @Implements(MediaCodec.class)
    public static class ShadowDecoder extends ShadowMediaCodec {
        /**
         * Describes the decoder as AVC-capable with the flexible YUV 4:2:0 colour format, so a
         * picker that checks the codec's formats accepts it.
         */
        @Implementation
        protected MediaCodecInfo getCodecInfo() {
            return MediaCodecInfoBuilder.newBuilder().setName("decoder").setCapabilities(
                    MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(MediaFormat.createVideoFormat("video/avc", 16, 16))
                            .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible}).build()).build();
        }

        /**
         * Every output index gets the same 16x16 image with timestamp 0: a Y plane of 16x16 = 256
         * bytes and U and V planes of 8x8 = 64 bytes each, halved both ways as 4:2:0 requires.
         */
        @Implementation
        protected Image getOutputImage(int index) {
            return new Image() {
                @Override public int getFormat() { return ImageFormat.YUV_420_888; }
                @Override public int getWidth() { return 16; }
                @Override public int getHeight() { return 16; }
                @Override public long getTimestamp() { return 0; }
                @Override public int getTransform() { return 0; }
                @Override public int getScalingMode() { return 0; }
                @Override public void close() { }
                @Override public Plane[] getPlanes() {
                    return new Plane[]{plane(16, 256), plane(8, 64), plane(8, 64)};
                }
            };
        }

        /**
         * Each getBuffer call wraps the same array afresh at position 0, so every reader starts at
         * the first byte.
         */
        private static Image.Plane plane(int rowStride, int size) {
            byte[] bytes = new byte[size];
            java.util.Arrays.fill(bytes, (byte) 0x80);
            return new Image.Plane() {
                @Override public int getRowStride() { return rowStride; }
                @Override public int getPixelStride() { return 1; }
                @Override public ByteBuffer getBuffer() { return ByteBuffer.wrap(bytes); }
            };
        }
    }

    @Test
    @Config(shadows = ShadowDecoder.class)
    public void theTimeScrolledToIsReturnedFromDecodedFrames() throws Exception {
        String path = "/sdcard/AAABBB/decoded.mp4";
        DataSource source = threeSecondClip(path);
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", 320, 240);
        format.setLong(MediaFormat.KEY_DURATION, 3_000_000L);
        // The track declares a 3_000_000 µs duration and carries 4096 zero bytes of samples for
        // the decoder.
        ShadowMediaExtractor.addTrack(source, format, new byte[4096]);
        // The registered decoder uses 64-byte buffers and copies each input buffer to its output
        // unchanged.
        ShadowMediaCodec.addDecoder("video/avc", new ShadowMediaCodec.CodecConfig(64, 64, (in, out) -> out.put(in)));
        SelectFMActivity2 picker = Robolectric.buildActivity(SelectFMActivity2.class, new Intent().putExtra("PATH", path)).setup().visible().get();
        RecyclerView strip = picker.findViewById(R.id.cyc);
        // The test waits both for the picker's decoding job to finish and for the strip to have
        // children whose width can be read.
        await(() -> picker.getLaunch().isCompleted() && strip.getChildCount() > 0);
        // decoded frames between the three blank places before and after
        org.junit.Assert.assertTrue(strip.getAdapter().getItemCount() > 6);
        int width = strip.getChildAt(0).getWidth();
        // Same computation as in the retriever test: two places scrolled give about 2_000_000 µs.
        long time = (long) ((2 * width) / (width * 3000f) * 3000f * 1_000_000L);

        strip.scrollBy(2 * width, 0);
        await(() -> picker.getSelectTime() != null && picker.getSelectTime() > 0);
        picker.findViewById(R.id.next).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(time, shadowOf(picker).getResultIntent().getLongExtra("sel", -1));
    }
}
