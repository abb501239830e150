/*
 * Lets the user pick a cover frame from the video whose path arrives in the PATH intent extra, and
 * returns the chosen time in the sel result extra. onCreate runs initl, which reads rotation, size
 * and duration from the FFmpeg retriever, and then initcyc, which fills a horizontal strip of
 * thumbnails on an IO coroutine between three leading and three trailing placeholders. Scrolling
 * the strip maps the scroll offset to a time, and createRun decodes that frame on the thread pool
 * and shows it in centerImg and review. The retriever is shared by every decoding path and is
 * released, along with the thumbnail bitmaps, in onDestroy.
 */
package com.fenvino.android.video

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.util.Log

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.fenvino.android.entity.FmEntity
import com.fenvino.android.qiyin.R
import me.fenvino.android.utils.ThreadUtils as ThreadPoolManager
import com.fenvino.android.video.adapter.ThumbnailAdapter2
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

import io.microshow.rxffmpeg.FFmpegMediaMetadataRetriever

import java.util.ArrayList
import java.util.HashMap

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.android.synthetic.main.activity_select_fm.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.isActive
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import me.fenvino.android.utils.LogUtils
import me.fenvino.android.utils.ToastUtils

import qiu.niorgai.StatusBarCompat

class SelectFMActivity : RxAppCompatActivity() {

    /**
     * Coroutine that builds the thumbnail strip; it is cancelled when next is tapped.
     */
    var launch: Job? = null

    /**
     * Job of the latest getfm decode; each call cancels the previous one so only the newest
     * requested time is shown.
     */
    var launchMove: Job? = null

    /**
     * Video duration in milliseconds, set by MsetThumbnailData; the scroll listener multiplies it
     * by 1000 to compare it with microsecond times.
     */
    var mTime: Long = 0

    var isScale = false


    var width = 0f
    var height = 0f
    var duraitonTotal = 0f

    var videoForamt: MediaFormat? = null

    var mFmEntity: FmEntity? = null

    var extractor: MediaExtractor

    var lastpos = -1

    private val thumbnails: MutableList<FmEntity> = ArrayList()

    lateinit var mThumbnailAdapter: ThumbnailAdapter2

    val retriever = FFmpegMediaMetadataRetriever()

    /**
     * Spacing between thumbnails in microseconds; MsetThumbnailData replaces it, and the scroll
     * listener uses it to turn scrolled item widths into a time.
     */
    var interval = (10 * 1000).toLong()

    /**
     * Time of the last frame requested by scrolling, in microseconds; a new request is made only
     * when the computed time differs from it by more than 100000.
     */
    var lastTime: Long = 1000000 + 10

    /**
     * Time of the frame last shown by createRun; it becomes null after a failed decode, and next
     * reports that as 0.
     */
    var selectTime: Long? = 0L

    /**
     * Set to 3 in initl when the clip lasts at most 10 seconds.
     */
    var option = 2

    var mp: HashMap<String, Runnable> = HashMap(1)

    var ortate = 0// 视频源的角度

    init {
        extractor = MediaExtractor()
    }


    /**
     * Opens the video with MediaExtractor, selects the first track whose MIME type contains video
     * and keeps its format; the log afterwards reads width, height and duration from that format.
     */
    private fun init() {
        getAVEditPath()?.let { extractor.setDataSource(it) }
        for (i in 0 until extractor.trackCount) {
            val format = extractor.getTrackFormat(i)
            val mime = format.getString(MediaFormat.KEY_MIME)
            if (mime!!.contains("video")) {
                videoForamt = format
                extractor.selectTrack(i)
                break
            }
        }
        if (videoForamt == null) {
            Log.e("info", "cant find video")
        }
        Log.e(
            "info", "width=" + videoForamt!!.getInteger(MediaFormat.KEY_WIDTH) + ",height" + videoForamt!!.getInteger(
                MediaFormat.KEY_HEIGHT
            ) + ",durationTime" + videoForamt!!.getLong(
                MediaFormat.KEY_DURATION
            )
        )

    }


    private fun initcyc() {
        thumbnails.clear()
        cyc.layoutManager = LinearLayoutManager(applicationContext, LinearLayoutManager.HORIZONTAL, false)
        mThumbnailAdapter = ThumbnailAdapter2(thumbnails)
        cyc.adapter = mThumbnailAdapter

        // Three placeholders pad the start of the strip so the first real frame can be scrolled
        // under the centre marker; three more pad the end once extraction is done.
        thumbnails.add(FmEntity(0L))
        thumbnails.add(FmEntity(0L))
        thumbnails.add(FmEntity(0L))
        // MsetThumbnailData suspends while frames are decoded on IO, so the lines after it run on
        // the main thread only once every thumbnail has been added.
        launch = GlobalScope.launch(Dispatchers.Main) {
            MsetThumbnailData()
            thumbnails.add(FmEntity(0L))
            thumbnails.add(FmEntity(0L))
            thumbnails.add(FmEntity(0L))
            mThumbnailAdapter.notifyDataSetChanged()
            // Index 3 is the first entry after the leading placeholders, which is the frame at
            // time 0 when its decode succeeded.
            centerImg.setImageBitmap(thumbnails[3].bitmap)
            rlCenter.setBackgroundResource(R.drawable.yuanjiao_2_blue)
        }

        cyc.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                var firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

                var view = layoutManager.findViewByPosition(firstVisibleItemPosition)!!

                var viewWith = view.width
                // The numerator is the pixels scrolled from the start of the strip, and the
                // duration factors cancel, leaving scrolled item widths times interval. Example:
                // item width 100, first visible position 2 and right edge 50 give 250 / 100 = 2.5
                // items, and with a 1000000 µs interval the time is 2500000 µs.
                var time = ((firstVisibleItemPosition * viewWith - view.right + viewWith).toFloat() / (viewWith * duraitonTotal) * duraitonTotal * interval).toLong()
                // Only times inside the video are requested, and the 100000 µs threshold limits
                // how often decodes are queued while scrolling.
                if (time < mTime * 1000) {
                    if (Math.abs(time - lastTime) > 100000) {
                        createRun(time)
                        lastTime = time
                    }
                }

            }
        })


        // Shows the frame at 0, at half the source size, as the preview before any scrolling;
        // width and height come from initl, which must run first.
        Glide.with(this)
            .setDefaultRequestOptions(RequestOptions().frame((0 * 1000).toLong()))
            .load(getAVEditPath())
            .override((width / 2).toInt(), (height / 2).toInt())
            .into(review)

    }

    /**
     * Reads rotation, width, height and duration in milliseconds from the retriever, then wires
     * the close and next buttons; if the data source is rejected, it shows a toast and returns
     * before any of this.
     */
    private fun initl() {
        try {

            retriever.setDataSource(getAVEditPath())
        }catch (e:IllegalArgumentException){
            ToastUtils.showToastText("视频地址加载失败")
            return
        }
        var rotationStr = retriever.extractMetadata("rotate")
        ortate = rotationStr?.toInt() ?: 0
        var widthStr = retriever.extractMetadata("video_width")
        width = widthStr!!.toFloat()
        var heightStr = retriever.extractMetadata("video_height")
        height = heightStr!!.toFloat()
        var durationStr = retriever.extractMetadata("duration")
        duraitonTotal = durationStr!!.toFloat()
        if (duraitonTotal <= 10 * 1000) {
            option = 3
        }
        LogUtils.d("视频源角度" + ortate + ",width=" + width + ",height=" + height + ",duraitonTotal" + duraitonTotal + ",option" + option)




        close.setOnClickListener { finish() }
        next?.setOnClickListener {
            launch?.cancel()
            var intent = Intent()
            // A null selectTime (after a failed decode) or a non-positive one is returned as 0
            // under the sel key with RESULT_OK.
            selectTime = selectTime ?: 0L
            intent.putExtra("sel", if (selectTime!! > 0L) selectTime else 0L)
            setResult(RESULT_OK, intent)
            finish()
        }

    }

    /**
     * Cancels any pending getfm decode and starts a new one for a time in microseconds, which
     * shows a quarter-size frame in both centerImg and review.
     */
    fun getfm(time: Long) {
        launchMove?.cancel()
        launchMove = getFrameThread(time)
    }

    fun getFrameThread(time: Long): Job =
        GlobalScope.launch(Dispatchers.Main) {
            getFrameThumbnailData(time)
            centerImg.setImageBitmap(mFmEntity?.bitmap)
            review.setImageBitmap(mFmEntity?.bitmap)
        }

    fun getAVEditPath(): String? {
        return intent.getStringExtra("PATH")
    }

    /**
     * 按指定角度旋转，内存不足时返回null
     */
    fun adjustPhotoRotation(bm: Bitmap, orientationDegree: Int): Bitmap? {
        // A zero angle returns the input bitmap itself, not a copy.
        if (orientationDegree == 0) {
            return bm
        }
        val m = Matrix()

        // Rotates about the bitmap centre; for 90 or 270 degrees the created bitmap has its width
        // and height swapped.
        m.setRotate(orientationDegree.toFloat(), bm.width.toFloat() / 2, bm.height / 2f)
        return try {
            val bm1 = Bitmap.createBitmap(bm, 0, 0, bm.width, bm.height, m, true)
            bm1
        } catch (ex: OutOfMemoryError) {
            null
        }

    }

    /**
     * Calls removeAll on the shared ThreadPoolManager, then queues a third-size decode of the
     * given time and posts the result to the UI thread. A failed decode clears review and shows a
     * black bitmap in centerImg.
     */
    fun createRun(time: Long) {
        Log.e("info", "time" + time)
        ThreadPoolManager.getInstance().removeAll()
        var runnable = Runnable {
            var d: FmEntity? = getFrameAtCloseTime(time, (width / 3).toInt(), (height / 3).toInt())
            runOnUiThread {
                review.setImageBitmap(d?.bitmap)
                if (d?.bitmap != null) {
                    centerImg.setImageBitmap(d?.bitmap)
                } else {
                    var bitmap = Bitmap.createBitmap((width / 3).toInt(), (height / 3).toInt(), Bitmap.Config.ARGB_8888)
                    bitmap.eraseColor(Color.parseColor("#000000"))
                    centerImg.setImageBitmap(bitmap)
                }
                selectTime = d?.interval
            }

        }

        ThreadPoolManager.getInstance().addTask(runnable)
    }

    /**
     * Decodes the nearest sync frame at a time in microseconds, scales it to the target size and
     * rotates it by ortate. Any exception, including a null frame or a failed rotation, gives
     * null.
     */
    fun getFrameAtCloseTime(time: Long, targetWidth: Int, targetHeight: Int): FmEntity? {
        Log.e("info", "thread=" + Thread.currentThread().name)
        var begin = System.currentTimeMillis()
        try {
            var frameAtTime = retriever.getScaledFrameAtTime(time, MediaMetadataRetriever.OPTION_CLOSEST_SYNC, targetWidth, targetHeight)
            var bitmap = adjustPhotoRotation(frameAtTime!!, ortate)!!
            var fm = FmEntity(time, bitmap)
            Log.e("info", "get Time en=" + time + ",tiem=" + (System.currentTimeMillis() - begin))
            return fm
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Does the same decode as getFrameAtCloseTime but appends the result to thumbnails, and a
     * failure quietly leaves that time out of the strip.
     */
    fun getFrameAtTime(time: Long, targetWidth: Int, targetHeight: Int) {
        var begin = System.currentTimeMillis()
        try {
            var frameAtTime = retriever.getScaledFrameAtTime(time, MediaMetadataRetriever.OPTION_CLOSEST_SYNC, targetWidth, targetHeight)
            var bitmap = adjustPhotoRotation(frameAtTime!!, ortate)!!
            runBlocking(Dispatchers.Main) {
                thumbnails.add(FmEntity(time, bitmap))
                mThumbnailAdapter.notifyItemInserted(thumbnails.size - 1)
            }
            Log.e("info", "get Time en=" + time + ",tiem=" + (System.currentTimeMillis() - begin))

        } catch (e: Exception) {
        }
    }


    /**
     * Runs on IO: it reads the duration, picks the thumbnail spacing and appends one frame per
     * interval, from 0 up to the duration converted to microseconds.
     */
    suspend fun MsetThumbnailData() {
        withContext(Dispatchers.IO) {

            var duraitionStr = retriever.extractMetadata("duration")
            var heightStr = retriever.extractMetadata("video_height")
            var videoHeight = heightStr?.toFloat() ?: 0f
            var widthStr = retriever.extractMetadata("video_width")
            var videoWidth = widthStr?.toFloat() ?: 0f
            LogUtils.e("w:" + videoWidth + ",h:" + videoHeight)
            var w = videoWidth / 2
            // Thumbnails are half the source size; a missing height, or a missing width, makes the
            // height 480 before halving, so 240.
            var h = (if (videoWidth != 0f) (if (videoHeight == 0f) 480f else videoHeight) else 480f) / 2
            mTime = duraitionStr?.toLong() ?: 0L
            // Clips up to 30 s get one frame per second and clips up to 60 s one frame every two
            // seconds. Longer clips get about 30 frames: for 90000 ms, 90000 / 30 * 1000 = 3000000
            // µs.
            interval = if (mTime <= 30 * 1000) {
                1000000L

            } else if (mTime > 30 * 1000 && mTime <= 60 * 1000) {
                2000000L
            } else {
                (mTime / 30 * 1000)
            }
            var time = 0L
            val endTime = mTime * 1000
            while (time < endTime && isActive) {
                if (isScale) {
                    getScaledFrameAtTime(time)
                } else {
                    getFrameAtTime(time, w.toInt(), h.toInt())
                    Log.e("info", "name=" + Thread.currentThread().name)
                }

                time += interval
                // Once five frames have been added, the adapter is refreshed so the strip shows
                // early thumbnails while extraction continues.
                if (time / interval == 5L) {
                    updateFm(0, 4)
                }

            }
        }
    }


    /**
     * Decodes a quarter-size frame into mFmEntity; the lock on the class object lets only one such
     * decode run at a time, across all instances.
     */
    suspend fun getFrameThumbnailData(time: Long) {
        withContext(Dispatchers.IO) {
            synchronized(SelectFMActivity::class.java) {
                mFmEntity = getFrameAtCloseTime(time, (width / 4).toInt(), (height / 4).toInt())
            }
        }
    }

    /**
     * Decodes a fixed 96 by 54 frame at the previous sync point and appends it; MsetThumbnailData
     * uses it when isScale is set.
     */
    fun getScaledFrameAtTime(time: Long) {
        try {
            var frameAtTime = retriever.getScaledFrameAtTime(time, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC, 96, 54)
            var bitmap = adjustPhotoRotation(frameAtTime!!, ortate)!!
            runBlocking(Dispatchers.Main) {
                thumbnails.add(FmEntity(time, bitmap))
                mThumbnailAdapter.notifyItemInserted(thumbnails.size - 1)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Suspends on IO and resumes at once with 9; the value is discarded.
     */
    suspend fun t() {
        withContext(Dispatchers.IO) {
            suspendCoroutine<Int> { it.resume(9) }
        }
    }

    /**
     * start and count are ignored; the whole list is refreshed, on the UI thread because callers
     * run on IO.
     */
    fun updateFm(start: Int, count: Int) {
        runOnUiThread {
            mThumbnailAdapter.notifyDataSetChanged()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarCompat.setStatusBarColor(this, resources.getColor(com.fenvino.android.qiyin.R.color.black))
        StatusBarCompat.cancelLightStatusBar(this)
        setContentView(com.fenvino.android.qiyin.R.layout.activity_select_fm)
        // initl must run before initcyc: it sets the retriever's data source and the width, height
        // and duration that the strip, its scroll listener and the Glide preview use.
        initl()
        initcyc()
    }

    override fun onDestroy() {
        super.onDestroy()
        launch?.cancel()
        launchMove?.cancel()
        // Releases the retriever shared by every decode path, then recycles each thumbnail bitmap
        // and drops the reference to it.
        retriever.release()
        try {
            for (tuple in thumbnails) {
                if (tuple.bitmap != null && !tuple.bitmap!!.isRecycled) {
                    tuple.bitmap!!.recycle()
                    tuple.bitmap = null
                }
            }
        } catch (e: Exception) {
        }
        // Shuts down the shared pool that createRun queues frame decodes on.
        ThreadPoolManager.getInstance().shoutDown()
    }

}
