/*
 * Lets the user pick a cover frame from the video whose path comes in the "PATH" intent extra, and
 * returns the chosen time as the "sel" result extra. onCreate runs initView, initl (metadata from
 * FFmpegMediaMetadataRetriever), init (MediaExtractor plus a started MediaCodec decoder), then
 * initcyc, which fills a horizontal thumbnail strip from an IO coroutine. Strip thumbnails and
 * scroll previews both go through processByEx: it seeks the shared extractor, feeds one sample to
 * the shared decoder and turns any output Image into a Bitmap through dataFromImage and
 * getBitmapImageFromYuv. Scrolling maps the strip offset to a time and posts one decode task to
 * ThreadPoolManager, clearing its queue first.
 */
package com.fenvino.android.videov

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.media.Image
import android.media.MediaCodec
import android.media.MediaCodec.BufferInfo
import android.media.MediaCodecInfo
import android.media.MediaCodecInfo.CodecCapabilities
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaFormat.KEY_COLOR_FORMAT
import android.media.MediaFormat.KEY_MIME
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.fenvino.android.entity.FmEntity
import me.fenvino.android.utils.ThreadUtils as ThreadPoolManager
import com.fenvino.android.videov.adapter.ThumbnailAdapter2
import com.fenvino.common.R
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

import io.microshow.rxffmpeg.FFmpegMediaMetadataRetriever

import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.abs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import me.fenvino.android.utils.LogUtils

import qiu.niorgai.StatusBarCompat

class SelectFMActivity2 : RxAppCompatActivity() {
    /**
     * Job that fills the thumbnail strip; the next button cancels it before finishing.
     */
    var launch: Job? = null
    /**
     * Video duration in milliseconds, set in MsetThumbnailData; the scroll listener only requests
     * frames below mTime * 1000 microseconds.
     */
    var mTime: Long = 0
    /**
     * Rotation in degrees from retriever metadata, applied only on the scaled-frame path through
     * adjustPhotoRotation.
     */
    var ortate = 0
    /**
     * When true, MsetThumbnailData takes retriever scaled frames instead of decoder frames.
     */
    var isScale: Boolean = false

    /**
     * width, height and duraitonTotal (milliseconds) come from retriever metadata in initl and
     * size the Glide preview and the scroll mapping.
     */
    var width: Float = 0f
    var height: Float = 0f
    var duraitonTotal: Float = 0f
    /**
     * Format of the selected video track; init writes the color format into it before configuring
     * the decoder.
     */
    lateinit var videoForamt: MediaFormat

    lateinit var mediaCodec: MediaCodec
    var durationTime: Long = 0
    /**
     * Passed by dataFromImage to getBitmapImageFromYuv; at 0 the JPEG is decoded without a
     * rotation matrix.
     */
    var rotation: Int = 0
    /**
     * Requested only when the decoder lists it, so output Images then come as flexible YUV 4:2:0
     * planes.
     */
    private val colorFormat =
        MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible
    lateinit var close: ImageView
    lateinit var cyc: RecyclerView
    lateinit var next: TextView
    lateinit var review: ImageView
    lateinit var rlCenter: RelativeLayout
    lateinit var centerImg: ImageView
    /**
     * Adapter data; initcyc puts three FmEntity(0) entries before and after the decoded frames, so
     * index 3 is the first decoded frame.
     */
    private var mThumbnail: MutableList<FmEntity> = arrayListOf()
    lateinit var mThumbnailAdapter: ThumbnailAdapter2
    val retriever = FFmpegMediaMetadataRetriever()
    /**
     * Time of the last preview request; a new request must differ from it by more than 100000
     * microseconds.
     */
    var lastTime = 1000010L
    /**
     * Result returned by the next button; createRun sets it from the interval of the latest
     * preview entry.
     */
    var selectTime: Long? = 0L;
    /**
     * Shared by every decode path; it has one read position, so each seekTo moves it for all
     * callers.
     */
    var extractor = MediaExtractor();
    var lastpos = -1;
    /**
     * Step in microseconds between strip thumbnails; the scroll listener multiplies by it as well.
     */
    var interval = 10000L
    var mp = HashMap<String, Runnable>()

    /**
     * Must run before initcyc, because processByEx needs a started decoder. Throws a
     * RuntimeException, which leaves onCreate, when the file has no video track.
     */
    private fun init() {
        val path = getAVEditPath()
        path?.let { extractor.setDataSource(it) }
        val trackIndex = selectTrack(extractor)
        if (trackIndex < 0) {
            throw java.lang.RuntimeException("No video track found in ")
        } else {
            extractor.selectTrack(trackIndex)

            videoForamt = extractor.getTrackFormat(trackIndex)
            val mime = videoForamt.getString(KEY_MIME);

            //初始化解码器
            mediaCodec = MediaCodec.createDecoderByType(mime!!)

            // If the flexible YUV format is not listed, the key stays unset and the decoder uses
            // its own default output format.
            val capabilities =
                mediaCodec.codecInfo.getCapabilitiesForType(mime)
            showSupportedColorFormat(capabilities)
            if (isColorFormatSupported(colorFormat, capabilities)) {
                videoForamt.setInteger(KEY_COLOR_FORMAT, colorFormat)
            }

            // KEY_DURATION is in microseconds; processByEx2 uses it as its input limit.
            durationTime = videoForamt.getLong(MediaFormat.KEY_DURATION);

            Log.e(
                "info",
                "width=" + width + ",height" + height + ",durationTime" + durationTime
            )
            mediaCodec.release()
            // a new decoder is configured with the adjusted format
            mediaCodec = videoForamt.getString(KEY_MIME)?.let { MediaCodec.createDecoderByType(it) }!!
            // No output surface is given, so decoded frames are read back with getOutputImage.
            mediaCodec!!.configure(videoForamt, null, null, 0)
            mediaCodec!!.start()
        }
    }

    /**
     * Receives the converted frame; the bitmap is null when dataFromImage fails.
     */
    interface BitmapCallback {
        fun onBitmap(bitmap: Bitmap?)
    }



    private fun initView() {
        close = findViewById(R.id.close)
        cyc = findViewById(R.id.cyc)
        next = findViewById(R.id.next)
        review = findViewById(R.id.review)
        rlCenter = findViewById(R.id.rlCenter)
        centerImg = findViewById(R.id.centerImg)
    }


    /**
     * Depends on initl for width, height and duraitonTotal and on init for the decoder.
     */
    private fun initcyc() {
        mThumbnail.clear()
        cyc.layoutManager = LinearLayoutManager(applicationContext, LinearLayoutManager.HORIZONTAL, false);
        mThumbnailAdapter = ThumbnailAdapter2(mThumbnail)
        cyc.adapter = mThumbnailAdapter
        mThumbnail.add(FmEntity(0))
        mThumbnail.add(FmEntity(0))
        mThumbnail.add(FmEntity(0))
        // Runs on Main; MsetThumbnailData moves the decoding to IO, so the adapter and views below
        // are touched on the UI thread.
        launch = GlobalScope.launch(Dispatchers.Main) {
            MsetThumbnailData()
            mThumbnail.add(FmEntity(0))
            mThumbnail.add(FmEntity(0))
            mThumbnail.add(FmEntity(0))
            LogUtils.e("len===" + mThumbnail.size)

            mThumbnailAdapter.notifyDataSetChanged()
            // Index 3 is the first entry after the three leading placeholders.
            centerImg.setImageBitmap(mThumbnail.get(3).bitmap)
            rlCenter.setBackgroundResource(R.drawable.yuanjiao_2_blue)
        }
        cyc.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            // The numerator is the pixels scrolled past: firstItem * itemWidth plus the hidden
            // part of the first item. Dividing and multiplying by duraitonTotal cancel, so the
            // result is items scrolled times interval. Example: itemWidth 100, firstItem 2, right
            // 40 gives 260 px, 2.6 items, and with interval 1000000 a time of 2600000
            // microseconds.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                var layoutManager = recyclerView.getLayoutManager()
                var firstItem = (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                var firstVisibleItemView = layoutManager.findViewByPosition(firstItem)!!
                var itemWidth = firstVisibleItemView.width
                var itemPosition = firstItem
                // scroll offset mapped to a video time in microseconds
                var widthPx =
                    (itemPosition * itemWidth - firstVisibleItemView.right + itemWidth) / (itemWidth * duraitonTotal)
                widthPx = widthPx * duraitonTotal * interval;
                var l = widthPx.toLong()
                if (l < (mTime * 1000)) {
                    // Skips small movements so that a decode is not queued for every scroll pixel.
                    if (abs(l - lastTime) > 100000) {
                        createRun(l)
                        lastTime = l
                    }
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
        })
        // Shows frame 0 at half the video size as the preview until a scroll preview replaces it.
        Glide.with(this)
            .setDefaultRequestOptions(RequestOptions().frame(0L))
            .load(getAVEditPath())
            .override(width.div(2).toInt(), height.div(2).toInt())
            .into(review)
    }

    /**
     * Reads rotation, size and duration from the retriever and wires the buttons; it must precede
     * initcyc, which uses these values.
     */
    private fun initl() {
        retriever.setDataSource(getAVEditPath())
        ortate = retriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
            ?.toInt() ?: 0
        width =
            retriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                .toFloat()
        height =
            retriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                .toFloat()

        duraitonTotal =
            retriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_DURATION)
                .toFloat()
        close.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                finish()
            }
        })
        next.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                launch?.cancel()
                val intent = Intent()
                // Sends selectTime when positive, otherwise 0L.
                intent.putExtra("sel", if ((selectTime ?: 0L) > 0) selectTime else 0L)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })
    }


    /**
     * Linear scan of the codec's color formats, true on the first match.
     */
    private fun isColorFormatSupported(
        colorFormat: Int,
        capabilities: CodecCapabilities
    ): Boolean {
        for (c in capabilities.colorFormats) {
            if (c == colorFormat) {
                return true
            }
        }
        return false
    }

    /**
     * Accepts only the three YUV layouts listed; any other Image format gives false.
     */
    private fun isImageFormatSupported(image: Image): Boolean {
        val format = image.format
        when (format) {
            ImageFormat.YUV_420_888, ImageFormat.NV21, ImageFormat.YV12 -> return true
        }
        return false
    }

    /**
     * Returns the first track whose MIME starts with "video/", or -1; later video tracks are
     * ignored.
     */
    private fun selectTrack(extractor: MediaExtractor): Int {
        val numTracks = extractor.getTrackCount()
        for (i in 0 until numTracks) {
            val format = extractor.getTrackFormat(i)
            val mime = format.getString(KEY_MIME)
            if (mime!!.startsWith("video/")) {
                return i
            }

        }
        return -1
    }

    private fun showSupportedColorFormat(caps: CodecCapabilities) {
        print("supported color format: ")
        for (c in caps.colorFormats) {
            print(c.toString() + "\t")
        }
        println()
    }

    /**
     * Sets the step from the millisecond duration, then decodes one frame per step on IO.
     * Examples: 20000 ms gives 1000000 microseconds (20 frames); 45000 ms gives 2000000 (about
     * 23); 120000 ms gives (120000 / 30) * 1000 = 4000000, which keeps long videos at about 30
     * frames.
     */
    suspend fun MsetThumbnailData() {
        withContext(Dispatchers.IO) {
            val duration =
                retriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_DURATION)
            val h =
                retriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                    .toFloat()
            val w =
                retriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                    .toFloat()
            LogUtils.e("w:" + w + ",h:" + h)
            var halfW = w.div(2)
            var halfH = h.div(2)
            mTime = duration.toLong()
            //            每一次的间隔
            if (mTime <= 30000) {
                interval = 1000000
            } else if (mTime > 30000 && mTime <= 60000) {
                interval = 2000000
            } else {
                interval = (mTime / 30) * 1000
            }
            //            抽帧
            var i = 0L
            // Loop bound is the duration converted to microseconds, matching the extractor's time
            // unit.
            while (i < duration.toLong() * 1000 && isActive) {
                var name = Thread.currentThread().name
                Log.e("info", "name=" + name)
                if (isScale) {
                    getScaledFrameAtTime(i)
                } else {
                    // Decoder frames are taken while holding the SelectFMActivity2 class lock.
                    synchronized(SelectFMActivity2::class.java) {
                        getFrameAtTime(i, halfW.toInt(), halfH.toInt())
                    }
                }
                i += interval
                // True once, after the fifth step, so the adapter is refreshed partway through;
                // updateFm ignores its arguments.
                if (i / interval == 5L) {
                    updateFm(0, 4)
                }
            }
        }
    }

    /**
     * Rotates about the bitmap centre with filtering; 0 degrees returns the same bitmap, and an
     * OutOfMemoryError gives null.
     */
    fun adjustPhotoRotation(bm: Bitmap, orientationDegree: Int): Bitmap? {
        if (orientationDegree == 0) {
            return bm;
        }
        val m = Matrix();
        m.setRotate(
            orientationDegree.toFloat(),
            bm.getWidth().toFloat() / 2,
            bm.getHeight() / 2.toFloat()
        )
        try {
            val bm1 = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true)
            return bm1
        } catch (ex: OutOfMemoryError) {
        }
        return null;
    }

    /**
     * Clears pending pool tasks before queueing, so fast scrolling leaves only the newest time
     * waiting.
     */
    fun createRun(b: Long) {
        Log.e("info", "time" + b)
        ThreadPoolManager.getInstance().removeAll()
        var run = object : Runnable {
            override fun run() {
                var bm: FmEntity? = null
                synchronized(SelectFMActivity2::class.java) {
                    bm = getFrameAtCloseTime(b, width.div(3).toInt(), height.div(3).toInt())
                }
                // View updates go back to the UI thread; a null result clears both images.
                runOnUiThread { ->
                    review.setImageBitmap(bm?.bitmap)
                    centerImg.setImageBitmap(bm?.bitmap)
                    selectTime = bm?.interval
                }
            }
        }
        ThreadPoolManager.getInstance().addTask(run as Runnable)
    }


    /**
     * Packs the planes into an NV21-sized array of w * h * 3 / 2 bytes, e.g. 640x480 gives 307200
     * luma bytes and 460800 in all. Any exception gives null, and the finally block closes the
     * Image in every case.
     */
    fun dataFromImage(image: Image): Bitmap? {
        try {
            val w = image.width
            val h = image.height
            val size = w * h
            val planes = image.planes

            val yLine = planes[0].buffer.remaining()
            val uLine = planes[1].buffer.remaining()
            val vLine = planes[2].buffer.remaining()
            val pixelStride = planes[2].pixelStride
            val rowStride = planes[2].rowStride
            val data = ByteArray(size * 3 / 2)
            val y = ByteArray(yLine)
            val u = ByteArray(uLine)
            val v = ByteArray(vLine)
            planes[0].buffer.get(y)
            planes[1].buffer.get(u)
            planes[2].buffer.get(v)
            if (pixelStride == w) {
                System.arraycopy(y, 0, data, 0, rowStride * h)
                System.arraycopy(y, 0, data, rowStride * h, rowStride * h / 2 - 1)
            } else if (pixelStride == 1) {
                // planar chroma: copy luma rows by their own stride, then interleave V and U
                val yStride = planes[0].rowStride
                val uStride = planes[1].rowStride
                for (i in 0 until h) {
                    System.arraycopy(y, yStride * i, data, w * i, w)
                }
                for (i in 0 until h / 2) {
                    for (j in 0 until w / 2) {
                        data[size + i * w + 2 * j] = v[rowStride * i + j]
                        data[size + i * w + 2 * j + 1] = u[uStride * i + j]
                    }
                }
            } else {
                // The chroma arrays hold one byte less than size / 2 to match the V plane, whose
                // buffer lacks the last byte of its final row.
                val y1 = ByteArray(size)
                val u1 = ByteArray(size / 2 - 1)
                val v1 = ByteArray(size / 2 - 1)
                // copy the rows without padding; the V plane only on even rows
                for (i in 0 until h) {
                    System.arraycopy(y, rowStride * i, y1, w * i, w)
                    if (i % 2 == 0) {
                        if (i == h - 2) {
                            System.arraycopy(v, rowStride * i / 2, v1, w * i / 2, w - 1)
                        } else {
                            System.arraycopy(v, rowStride * i / 2, v1, w * i / 2, w)
                        }
                    }
                }
                System.arraycopy(y1, 0, data, 0, size)
                // Chroma is placed right after the size bytes of luma, the layout NV21 expects.
                System.arraycopy(v1, 0, data, size, size / 2 - 1)
            }
            return getBitmapImageFromYuv(data, w, h, rotation)
        } catch (e: Exception) {
        } finally {
            image.close()
        }
        return null
    }

    /**
     * Null when the intent has no "PATH" extra.
     */
    fun getAVEditPath(): String? {
        return intent.getStringExtra("PATH")
    }

    /**
     * Compresses the NV21 data to JPEG at quality 20, then decodes it as RGB_565 with inSampleSize
     * 4, so 640x480 becomes 160x120. A nonzero rotation makes a rotated copy through a Matrix.
     */
    fun getBitmapImageFromYuv(yuv: ByteArray, width: Int, height: Int, rotation: Int): Bitmap {
        val yuvimage = YuvImage(
           yuv, ImageFormat.NV21,
            width, height, null
        )
        val baos = ByteArrayOutputStream()
        yuvimage.compressToJpeg(Rect(0, 0, width, height), 20, baos)
        val jdata = baos.toByteArray()
        val bitmapFactoryOptions = BitmapFactory.Options()
        bitmapFactoryOptions.inPreferredConfig = Bitmap.Config.RGB_565
        bitmapFactoryOptions.inSampleSize = 4
        if (rotation == 0) {
            return BitmapFactory.decodeByteArray(jdata, 0, jdata.size, bitmapFactoryOptions)
        } else {
            var mtx = Matrix()
            mtx.postRotate(rotation.toFloat())
            val bmp = BitmapFactory.decodeByteArray(jdata, 0, jdata.size, bitmapFactoryOptions)
            return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), mtx, true)
        }

    }

    /**
     * processByEx calls the callback synchronously, so the bitmap is set before return; it stays
     * null when no output was ready. Exceptions give null.
     */
    public fun getFrameAtCloseTime(time: Long, width: Int, height: Int): FmEntity? {
        Log.e("info", "thread=" + Thread.currentThread().name)
        val start = System.currentTimeMillis()
        try {
            var bitmapFm: FmEntity? = FmEntity(time,null)
            processByEx(time, object : BitmapCallback {
                override fun onBitmap(bitmap: Bitmap?) {
                    bitmapFm?.bitmap = bitmap
                }
            })
            Log.e("info", "get Time en=" + time + ",tiem=" + (System.currentTimeMillis() - start))
            return bitmapFm
        } catch (e: Exception) {

        }
        return null
    }


    /**
     * Adds an entry to mThumbnail only when processByEx produced a frame; failures are swallowed.
     */
    fun getFrameAtTime(time: Long, width: Int, height: Int) {
        val start = System.currentTimeMillis()
        try {
            processByEx(time, object : BitmapCallback {
                override fun onBitmap(bitmap: Bitmap?) {
                    runBlocking(Dispatchers.Main) { mThumbnail.add(FmEntity(time, bitmap)) }
                }
            })
            Log.e("info", "get Time en=" + time + ",tiem=" + (System.currentTimeMillis() - start))
        } catch (e: Exception) {

        }

    }


    /**
     * Makes a single attempt with no loop: seek to the nearest sync sample, flush the decoder (so
     * the output is of this sample), queue one sample, then wait up to 10000 microseconds for one
     * output. A negative output index (try again or format or buffer change) produces no callback.
     */
    fun processByEx(
        time: Long, callback: BitmapCallback
    ) {
        val info = BufferInfo();
        val inputBuffers =
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) mediaCodec!!.inputBuffers else null;
        Log.e("info", "inPutDown========" + time);
        extractor.seekTo(time, MediaExtractor.SEEK_TO_CLOSEST_SYNC)
        mediaCodec!!.flush()
        val dequeueInputBuffer: Int = mediaCodec!!.dequeueInputBuffer(10000);
        if (dequeueInputBuffer >= 0) {
            val inputBuffer: ByteBuffer? = mediaCodec!!.getInputBuffer(dequeueInputBuffer)
            val sampleSize = extractor.readSampleData(inputBuffer!!, 0);
            if (sampleSize >= 0) {
                val presentationTimeUs = extractor.getSampleTime();
                mediaCodec!!.queueInputBuffer(
                    dequeueInputBuffer, 0, sampleSize, presentationTimeUs, 0
                );
                // Advancing after the queue keeps the extractor positioned past the sample just
                // sent.
                extractor.advance()
            }
        }
        var doRender = false
        val dequeueOutputBuffer = mediaCodec!!.dequeueOutputBuffer(info, 10000);
        if (dequeueOutputBuffer >= 0) {
            doRender = info.size != 0;
            // Only non-empty outputs are converted and released here.
            if (doRender) {
                val buffer = mediaCodec!!.getOutputImage(dequeueOutputBuffer)
                val dataFromImage = dataFromImage(buffer!!)
                callback.onBitmap(dataFromImage)
                mediaCodec!!.releaseOutputBuffer(dequeueOutputBuffer, doRender)
            }
        }
    }

    /**
     * Loops until an output carries END_OF_STREAM and seeks before every input. Input stops when a
     * sample is empty or i * time exceeds durationTime. Example: time 2000000 and durationTime
     * 10000000 queue samples for i = 1..5, then i = 6 gives 12000000 and sends END_OF_STREAM.
     */
    fun processByEx2(
        time: Long,
        callback: BitmapCallback
    ) {
        val info = BufferInfo()
        val inputBuffers =
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) mediaCodec.inputBuffers else null

        var eof = false
        var inputEOS = false
        var i = 1
        while (!eof) {
            // 送入数据
            if (!inputEOS) {
                extractor.seekTo(time, MediaExtractor.SEEK_TO_CLOSEST_SYNC)
                val dequeueInputBuffer: Int = mediaCodec.dequeueInputBuffer(5000)
                if (dequeueInputBuffer >= 0) {
                    val inputBuffer: ByteBuffer?;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        inputBuffer = mediaCodec.getInputBuffer(dequeueInputBuffer)
                    } else {
                        // Before Lollipop the input buffer is taken from the codec's buffer array.
                        inputBuffer = inputBuffers!![dequeueInputBuffer];
                    }
                    val sampleSize = extractor.readSampleData(inputBuffer!!, 0);
                    if (sampleSize > 0 && i * time <= durationTime) {
                        val sampleTime = extractor.getSampleTime();
                        extractor.getSampleFlags();
                        mediaCodec.queueInputBuffer(
                            dequeueInputBuffer, 0, sampleSize, sampleTime, 0
                        );
                        extractor.advance()
                        i++
                    } else {
                        mediaCodec.queueInputBuffer(dequeueInputBuffer, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        Log.e("info", "end of stream")
                        inputEOS = true;
                    }
                }
            }
            // 接受数据
            if (!eof) {
                val dequeueOutputBuffer = mediaCodec.dequeueOutputBuffer(info, 5000);
                if (dequeueOutputBuffer != MediaCodec.INFO_TRY_AGAIN_LATER
                    && dequeueOutputBuffer != MediaCodec.INFO_OUTPUT_FORMAT_CHANGED
                    && dequeueOutputBuffer != MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED
                ) {
                    // The buffer flagged END_OF_STREAM is still converted and passed to the
                    // callback below before the loop ends.
                    if ((info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) { // 结束
                        Log.e("info", "output EOS")
                        eof = true
                    }
                    val doRender = info.size != 0
                    val image = mediaCodec.getOutputImage(dequeueOutputBuffer)
                    Log.e(
                        "info",
                        "surface decoder given buffer " + dequeueOutputBuffer + " (size=" + info.size + "),doRender = " + doRender
                    )
                    val dataFromImage = dataFromImage(image!!)
                    callback.onBitmap(dataFromImage)
                    mediaCodec.releaseOutputBuffer(dequeueOutputBuffer, doRender);
                }
            }
        }
    }

    /**
     * Decodes on IO, then sets both image views on Main.
     */
    public fun getFrameThread(time: Long): Job {
        return GlobalScope.launch(Dispatchers.Main) {
            getFrameThumbnailData(time)
            centerImg.setImageBitmap(mFmEntity?.bitmap)
            review.setImageBitmap(mFmEntity?.bitmap)
        }
    }

    /**
     * Hands the frame from the IO block to the Main continuation in getFrameThread.
     */
    var mFmEntity: FmEntity? = null
    suspend fun getFrameThumbnailData(time: Long) {
        withContext(Dispatchers.IO) {
            // Serialises decoder access among callers of this method.
            synchronized(SelectFMActivity2::class.java) {
                mFmEntity = getFrameAtCloseTime(time, width.div(4).toInt(), height.div(4).toInt())
            }
        }
    }

    /**
     * Takes a 96x54 frame from the retriever and rotates it by ortate; any failure, including a
     * null bitmap, skips the frame.
     */
    fun getScaledFrameAtTime(time: Long) {
        try {
            var bitmap1: Bitmap? = retriever.getScaledFrameAtTime(time, 0, 96, 54)
            bitmap1 = adjustPhotoRotation(bitmap1!!, ortate)
            runBlocking(Dispatchers.Main) { mThumbnail.add(FmEntity(time, bitmap1!!)) }
        } catch (e: Exception) {

        }
    }

    var launchMove: Job? = null
    /**
     * Cancellation is cooperative: a decode already running finishes, but withContext returns
     * cancelled, so the old job never updates the views.
     */
    public fun getfm(time: Long) {
        launchMove?.cancel()
        launchMove = getFrameThread(time)
    }

    /**
     * The call order matters: views first, then metadata, then decoder, then the strip that uses
     * all three.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarCompat.setStatusBarColor(this, resources.getColor(R.color.black))
        StatusBarCompat.cancelLightStatusBar(this)
        setContentView(R.layout.activity_select_fm)
        initView()
        initl()
        init()
        initcyc()
    }

    /**
     * Recycles thumbnail bitmaps and nulls them, so later reads of these entries see no bitmap.
     */
    override fun onDestroy() {
        super.onDestroy()
        launch?.cancel()
        GlobalScope.launch(Dispatchers.IO) {
            synchronized(SelectFMActivity2::class.java) {
                mediaCodec.release()
                extractor.release()
            }
        }
        retriever.release()
        for (mr in mThumbnail) {
            val bitmap = mr.bitmap
            if (bitmap != null && !bitmap.isRecycled) {
                bitmap.recycle()
                mr.bitmap = null
            }
        }
        ThreadPoolManager.getInstance().shoutDown()
    }

    /**
     * Resumes at once with 9 on the IO dispatcher; the value is discarded.
     */
    suspend fun t() {
        withContext(Dispatchers.IO) {
            suspendCoroutine<Int> { it.resume(9) }
        }
    }

    /**
     * Posts notifyDataSetChanged to the UI thread; position and toPosition are not used.
     */
    fun updateFm(position: Int, toPosition: Int) {
        runOnUiThread(object : Runnable {
            override fun run() {
                mThumbnailAdapter.notifyDataSetChanged()
            }
        })
    }

}
