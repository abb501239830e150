/*
 * Lets the user pick a cover frame from the video whose path arrives in the "PATH" intent extra,
 * and returns the chosen time in microseconds as the "sel" result extra. onCreate reads metadata
 * through FFmpegMediaMetadataRetriever, opens a MediaExtractor and MediaCodec decoder on the first
 * video track, then fills a horizontal RecyclerView with thumbnails decoded on an IO coroutine.
 * Scrolling maps the strip's offset to a timestamp and hands a single-frame decode to TaskManager;
 * the result is shown in the preview views and becomes selectTime. The thumbnail loop, the scroll
 * decodes and getfm all share the one extractor and decoder, and processByEx seeks and feeds one
 * sample per call.
 */
package com.fenvino.android.video

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.media.Image
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaExtractor
import android.media.MediaFormat
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.fenvino.android.entity.FmEntity
import com.fenvino.android.qiyin.R
import com.fenvino.android.utils.TaskManager
import com.fenvino.android.video.adapter.ThumbnailAdapter2
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

import io.microshow.rxffmpeg.FFmpegMediaMetadataRetriever

import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.abs

import kotlinx.android.synthetic.main.activity_select_fm.*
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
     * Rotation in degrees read from the metadata in initl; it is applied only to frames taken
     * through the retriever in getScaledFrameAtTime.
     */
    var ortate = 0
    lateinit var mThumbnailAdapter: ThumbnailAdapter2
    /**
     * Job of the thumbnail load started in initcyc; the next button cancels it before finishing.
     */
    var launch: Job? = null
    /**
     * Job started by getfm; each getfm call cancels the previous one, so only the latest request
     * updates the views.
     */
    var launchMove: Job? = null
    /**
     * Set from the metadata in MsetThumbnailData; onScrolled multiplies it by 1000 so it can be
     * compared with a timestamp in microseconds.
     */
    var mTime: Long = 0 // 毫秒
    /**
     * When true, thumbnails come from the retriever's scaled frames instead of from the MediaCodec
     * decoder.
     */
    var isScale = false
    /**
     * Width and height come from the metadata in initl and size the Glide preview and the decode
     * requests (halves, thirds or quarters).
     */
    var width = 0f
    var height = 0f
    /**
     * In onScrolled this value appears in both the numerator and the denominator, so it cancels
     * out of the timestamp.
     */
    var duraitonTotal = 0f
    lateinit var videoForamt: MediaFormat
    lateinit var mediaCodec: MediaCodec
    /**
     * Read from the track format in init; processByEx2 uses it to bound sampleCount * en.
     */
    var durationTime = 0L // 微秒
    /**
     * Passed to getBitmapImageFromYuv; with 0 the decoded bitmap is returned without a rotation
     * matrix.
     */
    var rotation = 0 // 设置旋转的角度
    /**
     * Written on the IO dispatcher by getFrameThumbnailData and read on Main by getFrameThread
     * once that call returns.
     */
    var mFmEntity: FmEntity? = null
    /**
     * Backing list shared with ThumbnailAdapter2; initcyc puts three FmEntity(0, null, 2) entries
     * before the decoded frames and three after them, so the first decoded frame sits at index 3.
     */
    private var mThumbnail: MutableList<FmEntity> = ArrayList()
    val retriever = FFmpegMediaMetadataRetriever()
    /**
     * Timestamp of the last request sent to createRun; a new decode is queued only when the scroll
     * time moves more than 100000 µs away from it, and the starting value is far enough from 0
     * that the first scroll still qualifies.
     */
    var lastTime = 1000010L
    /**
     * Set from the entity decoded in createRun and returned as "sel" when next is pressed.
     */
    var selectTime: Long? = 0
    var extractor: MediaExtractor = MediaExtractor()
    /**
     * Requested as the decoder's output color format only when the codec's capabilities list it.
     */
    private val colorFormat = 2135033992
    var lastpos = -1
    /**
     * Step in microseconds between thumbnails; MsetThumbnailData recomputes it from the duration,
     * and onScrolled converts item offsets to time with it.
     */
    var interval = 10000L //间隔时间 微妙 保证拿多张
    var mp: HashMap<String, Runnable> = HashMap()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarCompat.setStatusBarColor(
            this,
            resources.getColor(R.color.black)
        )
        StatusBarCompat.cancelLightStatusBar(this)
        setContentView(R.layout.activity_select_fm)
        // Order matters: initl fills width, height and duraitonTotal, which init logs and initcyc
        // uses for Glide, and init must start the decoder before the thumbnail coroutine in
        // initcyc decodes with it.
        initl()
    init()
    initcyc()
 }

    private fun init() {
        val path = getAVEditPath()
        path?.let {
            extractor.setDataSource(it)
        }
       // selectTrack returns -1 when no track has a video MIME type, so a file with audio only
       // throws here.
       val  trackIndex = selectTrack(extractor)
        if (trackIndex < 0) {
            throw RuntimeException("No video track found in ")
        }
        extractor.selectTrack(trackIndex)
         videoForamt = extractor.getTrackFormat(trackIndex)
        val mime  = videoForamt.getString(MediaFormat.KEY_MIME)!!
         // This decoder is only queried for capabilities; the one that is configured and started
         // further down is a second instance created from the same MIME type, which replaces this
         // reference.
         mediaCodec = MediaCodec.createDecoderByType(mime)
        // 输出解码器支持的图像格式
        showSupportedColorFormat(mediaCodec.codecInfo.getCapabilitiesForType(mime))
        // 检查指定颜色格式（colorFormat）是否被解码器支持
        if (isColorFormatSupported(colorFormat, mediaCodec.codecInfo.getCapabilitiesForType(mime))) {
            // The key must be set before configure so that output images use this format.
            videoForamt.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat)
        }
        // The track format gives the duration in microseconds, unlike the retriever's value, which
        // is in milliseconds.
        durationTime = videoForamt.getLong(MediaFormat.KEY_DURATION)
        Log.e("info","width="+width+",height"+height+",durationTime"+durationTime)

        val mime1 = videoForamt.getString(MediaFormat.KEY_MIME) // 设置解码格式，应和视频流格式一致
         mediaCodec.release()
         mediaCodec = MediaCodec.createDecoderByType(mime1!!) // 创建解码器
        // With no output surface, decoded frames stay in codec buffers that getOutputImage can
        // read as YUV Images.
        mediaCodec.configure(videoForamt, null, null, 0) // 配置解码器

        mediaCodec.start() // 启动解码器
    }
    private fun initcyc(){
        mThumbnail.clear()
        cyc.layoutManager =
            LinearLayoutManager(this.applicationContext, LinearLayoutManager.HORIZONTAL, false)
        mThumbnailAdapter =
            ThumbnailAdapter2(
                mThumbnail
            )
        cyc.adapter = mThumbnailAdapter
        // Leading placeholders; the trailing three are added only after every thumbnail has been
        // decoded.
        mThumbnail.add(FmEntity(0, null, 2))
        mThumbnail.add(FmEntity(0, null, 2))
        mThumbnail.add(FmEntity(0, null, 2))
        // Runs on Main, but MsetThumbnailData switches to IO and suspends until the whole decode
        // loop ends; only then are the trailing placeholders added and mThumbnail[3] shown, which
        // is the first decoded frame if at least one decode succeeded.
        launch=GlobalScope.launch(Dispatchers.Main) {
            MsetThumbnailData()
            mThumbnail.add(FmEntity(0, null, 2))
            mThumbnail.add(FmEntity(0, null, 2))
            mThumbnail.add(FmEntity(0, null, 2))
            LogUtils.e("len===" + mThumbnail.size)
            mThumbnailAdapter.notifyDataSetChanged()
            centerImg.setImageBitmap(mThumbnail[3].bitmap)
            rlCenter.setBackgroundResource(R.drawable.yuanjiao_2_blue)
        }
        cyc.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstPosition = layoutManager.findFirstVisibleItemPosition()
                val firstVisibleChildView = layoutManager.findViewByPosition(firstPosition)!!
                val itemWidth = firstVisibleChildView.width
                // The scrolled distance in pixels, divided by the item width and multiplied by
                // interval, gives a time in µs. For example, with an item width of 100,
                // firstPosition 2 and right 40, the offset is 200 - 40 + 100 = 260 px, or 2.6
                // items, which is 5,200,000 µs when interval is 2,000,000.
                val percent = ((firstPosition * itemWidth - firstVisibleChildView.right + itemWidth) / (itemWidth * duraitonTotal) * duraitonTotal*interval).toLong()
                // Queues a decode only while the time is below the duration in µs and more than
                // 0.1 s away from the last request, which limits decodes during a fling.
                if (percent < mTime * 1000 && abs(percent - lastTime) > 100000) {
                    createRun(percent)
                    lastTime = percent
                }
            }
        })
        // The initial preview is the video's first frame (frame(0)), loaded at half the metadata
        // size.
        Glide.with(this).setDefaultRequestOptions(RequestOptions().frame(0)).load(getAVEditPath())
        .override((width/2).toInt(), (height/2).toInt())
        .into(review)
    }
    private fun initl() {
        retriever.setDataSource(getAVEditPath())
        // The metadata strings are parsed directly; these values feed init's log and the sizes in
        // initcyc, createRun and getFrameThumbnailData.
        ortate =
            retriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
                ?.toInt() ?: 0
        width =
            retriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH).toFloat()
        height =
            retriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT).toFloat()
        duraitonTotal =
            retriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_DURATION).toFloat()
        close.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        next.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Stops the thumbnail loop's coroutine before the activity finishes.
                launch?.cancel()
                val intent = Intent()
                // Returns the selected time in µs, or 0 when nothing positive was chosen.
                intent.putExtra("sel", if ((selectTime ?: 0L) > 0L) selectTime else 0L)
                setResult(RESULT_OK, intent)
                finish()
            }
        })

    }
    private fun isColorFormatSupported(colorFormat: Int, caps: MediaCodecInfo.CodecCapabilities): Boolean {
        // Linear scan of the codec's advertised color formats; an empty list yields false.
        for (c in caps.colorFormats) {
            if (c == colorFormat) {
                return true
            }
        }
        return false
    }
    private fun isImageFormatSupported(image: Image): Boolean {
        val format = image.format
        // Accepts only the three YUV layouts that the conversion code expects.
        when (format) {
            ImageFormat.YUV_420_888, ImageFormat.NV21, ImageFormat.YV12 -> return true
        }
        return false
    }
    // 查找视频轨道
    private fun selectTrack(extractor: MediaExtractor): Int {
        // Select the first video track we find, ignore the rest.
        val numTracks = extractor.trackCount
        for (i in 0 until numTracks) {
            val format: MediaFormat = extractor.getTrackFormat(i)
            val mime = format.getString(MediaFormat.KEY_MIME)
            // Returns the first track whose MIME type starts with "video/", so audio or subtitle
            // tracks placed earlier are skipped.
            if (mime!!.startsWith("video/")) {
                return i
            }
        }
        return -1
    }

    private fun showSupportedColorFormat(caps: MediaCodecInfo.CodecCapabilities) {
        // Writes to standard output through print, not to Logcat.
        print("supported color format: ")
        for (c in caps.colorFormats) {
            print("$c\t")
        }
        println()
    }
    suspend fun t(){
        withContext(Dispatchers.IO){
            suspendCoroutine<Int> { it.resume(9) }
        }
    }
    // 获取视频缩略图
    suspend fun MsetThumbnailData() {
          // Runs on the IO dispatcher because retriever and decoder calls block; the caller on
          // Main resumes only when the loop ends.
          withContext(Dispatchers.IO){
              val durationStr =
                  retriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_DURATION)
              val imgHeight =
                  retriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT).toFloat()
              val imgWidth =
                  retriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH).toFloat()
              LogUtils.e("w:$imgWidth,h:$imgHeight")
              val reqWidth = imgWidth/2
              val reqHeight = imgHeight/2
              // Duration in milliseconds, kept in mTime for onScrolled.
              mTime = durationStr.toLong()
              // Videos of 30 s or less get 1 s steps and videos up to 60 s get 2 s steps (45000 ms
              // gives 23 frames at 0, 2 … 44 s). Longer videos get mTime / 30 ms, about 30 frames;
              // 90000 ms gives 3,000,000 µs.
              if (mTime <= 30000) {
                  interval = 1000000L //间隔时间
              } else if (mTime > 30000 && mTime <= 60000) {
                  interval = 2000000L //间隔时间
              } else {
                  interval = mTime / 30 * 1000
              }
              var i = 0.toLong() // 开始获取视频的时间
              // End of the loop in microseconds; the frame at exactly the duration is never
              // requested.
              val end = durationStr.toLong() * 1000
              while (i < end && isActive) {
                  val thread: Thread = Thread.currentThread()
                  Log.e("info", "name=" + thread.name)
                  if (isScale) {
                      getScaledFrameAtTime(i)
                  } else {

                      // Holds the SelectFMActivity2 class lock for the duration of the decode.
                      synchronized(SelectFMActivity2::class.java) {
                          getFrameAtTime(i,  reqWidth.toInt() , reqHeight.toInt() )
                      }
                  }
                  i = i + interval // 按间隔获取下一张
                  // True only once, right after the fifth step (i == 5 * interval), so the strip
                  // refreshes early with the first frames instead of waiting for the whole loop.
                  if (i / interval == 5L) {
                      updateFm(0, 4) // 当获取足够图片你时候就提醒刷新
                  }
              }

          }
    }
    // 通过解码器获取帧并加入缩略图列表
    fun getFrameAtTime(en: Long, reqWidth: Int, reqHeight: Int) {
        // Appends one FmEntity with timestamp en when a bitmap is produced; any exception is
        // swallowed, so a failed frame simply adds no entry.
        val crrentTime = System.currentTimeMillis()
        try {
            processByEx(en,object :FrameCallback{
                override fun onBitmap(bitmap: Bitmap?) {
                    runBlocking(Dispatchers.Main) { mThumbnail.add(FmEntity(en, bitmap)) }
                }

            })
            Log.e("info","get Time en="+en+",tiem="+(System.currentTimeMillis()-crrentTime))
        } catch (e: Exception) {
        }
    }


    interface FrameCallback{
        /**
         * Receives the converted frame, which is null when the YUV to Bitmap conversion failed.
         */
        fun onBitmap(bitmap: Bitmap?)
    }

    /**
     * Makes one pass: it seeks to the sync sample nearest en, flushes the decoder, queues one
     * sample, then waits up to 10 ms for one output buffer. Decoders can hold several inputs before
     * producing output, so a call may deliver no bitmap; one delivered is of the sample queued by
     * this call.
     */
    fun processByEx(en:Long,callback:FrameCallback){
        val info = MediaCodec.BufferInfo()
        if (Build.VERSION.SDK_INT < 21) {
            // The result is not kept; the input buffer below comes from getInputBuffer.
            mediaCodec.inputBuffers
        }
            Log.e("info", "inPutDown========$en")
            extractor.seekTo(en,MediaExtractor.SEEK_TO_CLOSEST_SYNC)
            mediaCodec.flush()
            // A negative index means no input buffer freed up within 10 ms, and nothing is queued
            // on this call.
            val inputBufferIndex = mediaCodec.dequeueInputBuffer(10000)
            if (inputBufferIndex >= 0) {
                // fill inputBuffers[inputBufferIndex] with valid data
                val inputBuffer = mediaCodec.getInputBuffer(inputBufferIndex)
                var sampleSize = extractor.readSampleData(inputBuffer!!, 0)
                if (sampleSize >= 0) {
                    // Passing the extractor's timestamp keeps it attached to the matching output
                    // buffer.
                    val presentationTimeUs: Long = extractor.getSampleTime()
                    mediaCodec.queueInputBuffer(
                        inputBufferIndex,
                        0,
                        sampleSize,
                        presentationTimeUs,
                        0
                    )
                    // Moves the extractor past the queued sample, so the next read without a seek
                    // continues from there.
                    extractor.advance()
                }
            }
            val outputBufferIndex: Int = mediaCodec.dequeueOutputBuffer(info, 10000)
            // Negative results (try again later, format or buffers changed) are skipped and no
            // buffer is touched.
            if (outputBufferIndex >= 0) {
                // A zero-size buffer carries no picture, for example an end-of-stream marker.
                val doRender = info.size != 0
                if (doRender) {
                    val image = mediaCodec.getOutputImage(outputBufferIndex)
                    val bitmap=   dataFromImage(image!!)
                    callback.onBitmap(bitmap)
                    mediaCodec.releaseOutputBuffer(
                        outputBufferIndex,
                        doRender
                    )
                }
            }
    }
    /**
     * Unlike processByEx, this loops until the decoder signals end of stream and calls back for
     * every output buffer. Each input step re-seeks to en, and queueing stops once a read is empty
     * or sampleCount * en exceeds durationTime; for example, with en 2,000,000 and durationTime
     * 10,000,000, five samples are queued and the sixth step queues the end-of-stream flag.
     */
    fun processByEx2(en:Long,callback: FrameCallback){

        val info = MediaCodec.BufferInfo() // 定义获取输出缓冲区的buffer

// 低API通过以下方式获得输入缓冲区集合
        val codecInputBuffers: Array<ByteBuffer>? =
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) mediaCodec.inputBuffers else null

        // 记录是否是最后一帧，是否已经结束循环
        var sawOutputEOS = false

        // 为True时表示所有的输入都被读取，停止读取和入队操作
        var sawInputEOS = false

        // 已送入解码器的样本计数
        var sampleCount = 1

                // The input and output halves alternate with 5 ms timeouts, so one iteration can
                // queue and drain independently.
                while (!sawOutputEOS) {
                    if (!sawInputEOS) {
                        extractor.seekTo(en,MediaExtractor.SEEK_TO_CLOSEST_SYNC)
                        // 获得编解码器的可用输入缓冲区
                        val inputBufIndex = mediaCodec.dequeueInputBuffer(5000)

                        if (inputBufIndex >= 0) {
                            val dstBuf: ByteBuffer? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                mediaCodec.getInputBuffer(inputBufIndex)
                            } else {
                                codecInputBuffers!![inputBufIndex]
                            }
                            val sampleSize = extractor.readSampleData(dstBuf!!, 0 /* offset */)

                            // 将缓冲区号码，偏移量，size，sampleTimeUs，标志放入队列。
                            if (sampleSize > 0 && sampleCount * en <= durationTime) {
                                val presentationTimeUs = extractor.sampleTime
                                extractor.sampleFlags
                                mediaCodec.queueInputBuffer(
                                    inputBufIndex, 0, sampleSize, presentationTimeUs, 0
                                )
                                // 进入下一帧
                                extractor.advance()
                                sampleCount++
                            } else {
                                // 写入一个带结束标志的空缓冲区
                                mediaCodec.queueInputBuffer(
                                    inputBufIndex,
                                    0,
                                    0,
                                    0L,
                                    MediaCodec.BUFFER_FLAG_END_OF_STREAM
                                )
                                Log.e("info", "end of stream")
                                sawInputEOS = true
                            }
                        }
                    }

                    // 检查输出buffer是否可用
                    if (!sawOutputEOS) {
                        val outputBufferId = mediaCodec.dequeueOutputBuffer(
                            info, 5000
                        )
                        // The three INFO_ values report state changes rather than buffer indices,
                        // so only real indices reach getOutputImage and release.
                        if (outputBufferId != MediaCodec.INFO_TRY_AGAIN_LATER
                            && outputBufferId != MediaCodec.INFO_OUTPUT_FORMAT_CHANGED
                            && outputBufferId != MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED
                        ) {
                            // 检查编解码器输出是否为输出流结束
                            if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) {
                                Log.e("info", "output EOS")
                                sawOutputEOS = true
                            }

                            val doRender = info.size != 0

                            val image: Image? = mediaCodec.getOutputImage(outputBufferId)

                            Log.e(
                                "info",
                                "surface decoder given buffer "
                                        + outputBufferId
                                        + " (size="
                                        + info.size
                                        + "),doRender = "
                                        + doRender
                            )

                // Each output Image is converted and closed inside dataFromImage before its buffer
                // is released.
                val bitmap =dataFromImage (image!!)
                            callback?.onBitmap(bitmap)
                            // 释放输出缓冲区，交还给解码器
                            mediaCodec.releaseOutputBuffer(
                                outputBufferId,
                                doRender
                            )
                        }
                    }
                }

    }

    /**
     * 通过Image 转化为 Bitmap,Image中为YUV数据
     */
    fun  dataFromImage(image: Image): Bitmap? {
        // Builds a width × height × 3 / 2 byte array, Y first and then chroma, and passes it to
        // getBitmapImageFromYuv as NV21. For 640 × 480 this gives pixelCount 307200 and a
        // 460800-byte array, and the else branch allocates 153599 bytes for tempV. Which branch
        // runs depends on the V plane's pixel stride: 1, the image width, or another value.
        return try {
            // 按照 4:2:0 进行数据存储，这里计算像素个数，在之后能更快定位UV数据块的开始位置
            val pixelCount = image.width * image.height
            // 1.Y所在数据块的长度是：pixelCount
            // 2.UV所在数据块的长度是：pixelCount / 2，并且从pixelCount位置开始
            //
            // 那么YUV位置的数据大小是 pixelCount * 3 / 2
            val dataBytesLength = pixelCount * 3 / 2
            // 获取的是YUV格式
            val planes = image.planes
            // remaining() is read before the bulk gets below, which consume each plane buffer.
            val yLength = planes[0].buffer.remaining()
            val uLength = planes[1].buffer.remaining()
            val vLength = planes[2].buffer.remaining()
            // 跨距
            val pixelStrideUV = planes[2].pixelStride
            val rowStrideUV = planes[2].rowStride
            // 准备好数据所占内存
            val data = ByteArray(dataBytesLength)
            val yBytes = ByteArray(yLength)
            val uBytes = ByteArray(uLength)
            val vBytes = ByteArray(vLength)
            // 按照对应函数，从image中获取YUV数据
            planes[0].buffer[yBytes]
            planes[1].buffer[uBytes]
            planes[2].buffer[vBytes]
            // 根据跨距，拆分数据
            if (pixelStrideUV == 1) {
                // 平面格式：Y 按行拷贝，V 和 U 交错写入，得到 NV21
                val rowStrideY = planes[0].rowStride
                val rowStrideU = planes[1].rowStride
                for (i in 0 until image.height) {
                    System.arraycopy(yBytes, i * rowStrideY, data, i * image.width, image.width)
                }
                var pos = pixelCount
                for (row in 0 until image.height / 2) {
                    for (col in 0 until image.width / 2) {
                        data[pos++] = vBytes[row * rowStrideUV + col]
                        data[pos++] = uBytes[row * rowStrideU + col]
                    }
                }
            } else if (pixelStrideUV == image.width) {
                // 如果跨距等于宽度，直接拷贝即可
                //Y 直接拷贝
                System.arraycopy(yBytes, 0, data, 0, rowStrideUV * image.height)
                System.arraycopy(
                    yBytes,
                    0,
                    data,
                    rowStrideUV * image.height,
                    rowStrideUV * image.height / 2 - 1
                )
            } else {
                // 跨距不等于宽度，自行按行拼接
                val tempY = ByteArray(pixelCount)
                val tempU = ByteArray(
                    pixelCount / 2 - 1
                )
                val tempV = ByteArray(
                    pixelCount / 2 - 1
                )
                // Y 按行拷贝，存到临时Y里面
                for (i in 0 until image.height) {
                    System.arraycopy(
                        yBytes,
                        i * rowStrideUV,
                        tempY,
                        i * image.width,
                        image.width
                    )
                    //代表拷贝UV的时候只需要一组UV
                    if (i % 2 == 0) {
                        // 按行拷贝，存到临时UV里面
                        // 倒数第二行时少拷贝1个字节
                        if (i == image.height - 2) {
                            System.arraycopy(
                                vBytes,
                                i / 2 * rowStrideUV,
                                tempV,
                                i / 2 * image.width,
                                image.width - 1
                            )
                        } else {
                            System.arraycopy(
                                vBytes,
                                i / 2 * rowStrideUV,
                                tempV,
                                i / 2 * image.width,
                                image.width
                            )
                        }
                    }
                }
                // 把数据都拷贝到 data 这个最终的数据块里面
                System.arraycopy(tempY, 0, data, 0, pixelCount)
                System.arraycopy(tempV, 0, data, pixelCount, pixelCount / 2 - 1)
            }
            // Any exception in the copies or in the conversion becomes a null bitmap through the
            // catch below.
            getBitmapImageFromYuv(data, image.width, image.height, rotation)

        } catch (e: java.lang.Exception) {
            null
        } finally {
            // The Image is always closed, even on failure, so the codec can reuse the output
            // buffer.
            image.close()
        }
    }
    fun getBitmapImageFromYuv(
        yuv: ByteArray,
        width: Int,
        height: Int,
        rotation: Int
    ): Bitmap {
        // The bytes are read as NV21, so the chroma must follow the Y block in interleaved V/U
        // order.
        val yuvimage = YuvImage(
            yuv,
            ImageFormat.NV21,
            width,
            height,
            null
        )
        val baos = ByteArrayOutputStream()
        // JPEG quality 20 keeps the encode small; this round trip is how the YUV data becomes a
        // decodable bitmap.
        yuvimage.compressToJpeg(Rect(0, 0, width, height), 20, baos) // JPG图片的质量[0-100],100最高
        val rawImage = baos.toByteArray()
        val options = BitmapFactory.Options()
        options.inPreferredConfig = Bitmap.Config.RGB_565
        // inSampleSize 4 quarters each side, and RGB_565 uses 2 bytes per pixel: a 640 × 480 frame
        // becomes 160 × 120, or 38,400 bytes.
        options.inSampleSize = 4
        if (rotation == 0) {
            return BitmapFactory.decodeByteArray(rawImage, 0, rawImage.size, options)
        } else {
            val matrix = Matrix()
            matrix.postRotate(rotation.toFloat())
            val bitmap = BitmapFactory.decodeByteArray(rawImage, 0, rawImage.size, options)
            // A 90° rotation swaps the sides, so 160 × 120 becomes 120 × 160.
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        }
    }


    // 直接压缩获取
    fun getScaledFrameAtTime(en: Long) {
        // Asks the retriever for a 96 × 54 frame at en, then rotates it by ortate; a null frame or
        // a failed rotation throws, the exception is caught and no entry is added.
        try {

            val bitmap = retriever.getScaledFrameAtTime(en, 0, 96, 54)
            val entity = FmEntity(en, adjustPhotoRotation(bitmap!!, ortate)!!)
            runBlocking(Dispatchers.Main) { mThumbnail.add(entity) }
        } catch (e: Exception) {
        }
    }

    fun adjustPhotoRotation(bm: Bitmap, orientationDegree: Int): Bitmap? {
        if (orientationDegree == 0) return bm
        val m = Matrix()
        // Rotates about the centre; createBitmap then sizes the result to the rotated bounds, so
        // 96 × 54 at 90° gives 54 × 96.
        m.setRotate(orientationDegree.toFloat(), bm.width.toFloat() / 2, bm.height.toFloat() / 2)
        try {
            // On OutOfMemoryError null is returned, which getScaledFrameAtTime turns into a
            // skipped frame.
            val bm1 = Bitmap.createBitmap(bm, 0, 0, bm.width, bm.height, m, true)
            return bm1
        } catch (ex: OutOfMemoryError) {
        }
        return null
    }


    // 刷新缩略图列表
    fun updateFm(fm: Int, tag: Int) {
        // Called from the IO loop, so the adapter refresh is posted to the UI thread; both
        // parameters are ignored.
        runOnUiThread(Runnable { mThumbnailAdapter.notifyDataSetChanged() })
    }

    fun createRun(time:Long){
        Log.e("info","time"+time);
        // TaskManager.removeAll is called before the new task is added.
        TaskManager.getInstance().removeAll()
        val runnable= Runnable {
            // getFrameAtCloseTime shares the extractor and decoder with the thumbnail loop. On the
            // UI thread a null entity or bitmap clears both images, and a null entity also sets
            // selectTime to null.
            val bitmap =synchronized(SelectFMActivity2::class.java) {
                getFrameAtCloseTime(time,  (width/3).toInt(), (height/3).toInt())
            }
            runOnUiThread {
                review.setImageBitmap(bitmap?.bitmap)
                centerImg.setImageBitmap(bitmap?.bitmap)
                selectTime=bitmap?.interval
            }
        }
        TaskManager.getInstance().addTask(runnable)
    }

    fun getAVEditPath(): String? {
        // Returns null when the extra is missing; init then skips setDataSource on the extractor.
        return intent.getStringExtra("PATH")
    }


    override fun onDestroy() {
        super.onDestroy()
        launch?.cancel()
        // The retriever is released first, then the decoder and extractor; the thumbnails are
        // recycled next and TaskManager is shut down last.
        retriever.release()
        synchronized(SelectFMActivity2::class.java) {
            mediaCodec.release()
            extractor.release()
        }
        for (item in mThumbnail) {
            // The isRecycled check avoids recycling a bitmap twice, and nulling the field keeps
            // later reads from seeing a recycled bitmap.
            if (item.bitmap != null && !item.bitmap.isRecycled) {
                item.bitmap.recycle()
                item.bitmap = null
            }

        }
        TaskManager.getInstance().shoutDown()
    }

    fun getFrameThread(en:Long): Job {
        // Decoding happens on IO inside getFrameThumbnailData. If the job is cancelled meanwhile,
        // withContext throws on return, so mFmEntity is updated but the views are not.
        return GlobalScope.launch(Dispatchers.Main) {
            getFrameThumbnailData(en)
            centerImg.setImageBitmap(mFmEntity?.bitmap)
            review.setImageBitmap(mFmEntity?.bitmap)
        }
    }

    fun getfm(en:Long) {
        // Cancelling before launching keeps an older, slower decode from overwriting the views
        // after a newer one.
        launchMove?.cancel()
        launchMove=getFrameThread(en)
    }
    // 通过解码器获取 返回数据
    suspend fun getFrameThumbnailData(en: Long) {
        withContext(Dispatchers.IO) {
                // The class lock is held while the shared extractor and decoder are used, and the
                // assignment to mFmEntity happens inside it.
                synchronized(SelectFMActivity2::class.java) {
                    val _tem = getFrameAtCloseTime(en,  (width/4).toInt(), (height/4).toInt())
                    mFmEntity = _tem
                }

        }

    }
    /**
     * Returns an entity whose bitmap stays null when processByEx produced no output on this call;
     * null is returned only when an exception escapes.
     */
    fun getFrameAtCloseTime(en: Long, reqWidth: Int, reqHeight: Int):FmEntity? {
       val thread: Thread = Thread.currentThread()
        Log.e("info", "thread=" + thread.name)
        val crrentTime = System.currentTimeMillis()
        try {
            val fmEntity= FmEntity(en,null)
            processByEx(en,BitmapSetterCallback(fmEntity))
            Log.e("info","get Time en="+en+",tiem="+(System.currentTimeMillis()-crrentTime))
            return fmEntity
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * 把解码出的 Bitmap 写入给定的 FmEntity
     */
     private class BitmapSetterCallback(private val entity: FmEntity) : FrameCallback {
        /**
         * Overwrites the entity's bitmap; processByEx calls it at most once per call, so the
         * entity holds that call's frame or stays unset.
         */
        override fun onBitmap(bitmap: Bitmap?) {
            entity.bitmap = bitmap
        }
    }
}
