/*
 * Lets the user pick a cover frame from the video whose path comes in the "PATH" intent extra, and
 * returns the chosen frame time in the "sel" extra with RESULT_OK. onCreate binds the views, initl
 * reads rotation, size and duration through the shared FFmpegMediaMetadataRetriever, and initcyc
 * fills a horizontal strip of thumbnails. The thumbnails are grabbed on an IO coroutine and
 * appended on the main thread, with three placeholder entries at each end. Scrolling converts the
 * pixel offset into a microsecond timestamp and hands a frame-grab Runnable to VideoMerger. That
 * Runnable updates the preview images and selectTime. onDestroy releases the retriever, recycles
 * the thumbnail bitmaps and calls shoutDown.
 */
package com.fenvino.android.videov

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.media.MediaExtractor
import android.media.MediaFormat
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.fenvino.android.entity.FmEntity
import me.fenvino.android.utils.ThreadUtils as VideoMerger
import com.fenvino.android.videov.adapter.ThumbnailAdapter2
import com.fenvino.common.R
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import io.microshow.rxffmpeg.FFmpegMediaMetadataRetriever
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import me.fenvino.android.utils.LogUtils
import me.fenvino.android.utils.ToastUtils
import qiu.niorgai.StatusBarCompat

class SelectFMActivity : RxAppCompatActivity() {
    lateinit var mThumbnailAdapter: ThumbnailAdapter2
    var launch: Job? = null
    var launchMove: Job? = null
    /**
     * Video duration in milliseconds, set by MsetThumbnailData; it is multiplied by 1000 wherever
     * it is compared with frame timestamps, which are in microseconds.
     */
    var mTime: Long = 0
    var ortate: Int = 0
    var isScale: Boolean = false
    var width: Float = 0.toFloat()
    var height: Float = 0.toFloat()
    var duraitonTotal: Float = 0.toFloat()//总时间
    var videoForamt: MediaFormat? = null
    lateinit var close: ImageView
    lateinit var cyc: RecyclerView
    lateinit var next: TextView
    lateinit var review: ImageView
    lateinit var rlCenter: RelativeLayout
    lateinit var centerImg: ImageView
    var mFmEntity: FmEntity? = null
    private var thumbnails: MutableList<FmEntity> = mutableListOf()
    val retriever: FFmpegMediaMetadataRetriever = FFmpegMediaMetadataRetriever()
    /**
     * Microsecond timestamp of the last preview requested by scrolling. Starting just above one
     * second lets a scroll back to position 0 still pass the 100,000 µs change test.
     */
    var lastTime = 1000 * 1000 + 10L
    var selectTime: Long? = 0
    var extractor = MediaExtractor()
    var option = 2
    var lastpos = -1
    /**
     * Spacing between thumbnails in microseconds. MsetThumbnailData recomputes it from the
     * duration, and onScrolled uses it to turn a pixel offset into a time.
     */
    var interval = 10 * 1000L
    var mp: HashMap<String, Runnable> = HashMap(1)

    @Throws(IOException::class)
    private fun init() {
        val path = getAVEditPath()
        if (path != null) {
            extractor.setDataSource(path)
        }
        for (i in 0..extractor.trackCount - 1) {
            var format = extractor.getTrackFormat(i)
            val nativeString = format.getString(MediaFormat.KEY_MIME)!!
            if (nativeString.contains("video")) {
                videoForamt = format
                extractor.selectTrack(i)
                break
            }
        }
        if (videoForamt == null) {
            Log.e("info", "cant find video");
        }
        var w = videoForamt!!.getInteger(MediaFormat.KEY_WIDTH)
        var h = videoForamt!!.getInteger(MediaFormat.KEY_HEIGHT)
        val durationTimeUs = videoForamt!!.getLong(MediaFormat.KEY_DURATION)
        Log.e("info", "width=" + w + ",height" + h + ",durationTime" + durationTimeUs);
    }

    private fun initView() {
        close = findViewById(R.id.close)
        cyc = findViewById(R.id.cyc)
        next = findViewById(R.id.next)
        review = findViewById(R.id.review)
        rlCenter = findViewById(R.id.rlCenter)
        centerImg = findViewById(R.id.centerImg)
    }

    private fun initcyc() {
        // The list is the adapter's backing store, so it may only be changed on the main thread.
        // The three null-bitmap placeholders added before and after the real frames pad both ends
        // of the strip.
        thumbnails.clear()
        cyc.layoutManager = LinearLayoutManager(applicationContext, RecyclerView.HORIZONTAL, false)
        mThumbnailAdapter = ThumbnailAdapter2(thumbnails)
        cyc.adapter = mThumbnailAdapter
        thumbnails.add(FmEntity(0, null, 2))
        thumbnails.add(FmEntity(0, null, 2))
        thumbnails.add(FmEntity(0, null, 2))
        // MsetThumbnailData suspends on IO until every frame is grabbed or the job is cancelled.
        // The trailing placeholders and the full refresh only run after that.
        launch = GlobalScope.launch(Dispatchers.Main) {
            MsetThumbnailData()
            thumbnails.add(FmEntity(0, null, 2))
            thumbnails.add(FmEntity(0, null, 2))
            thumbnails.add(FmEntity(0, null, 2))
            mThumbnailAdapter.notifyDataSetChanged()
            // Index 3 is the first extracted frame at time 0. If no frame was extracted, it is the
            // first trailing placeholder, whose bitmap is null.
            centerImg.setImageBitmap(thumbnails.get(3).bitmap)
            rlCenter.setBackgroundResource(R.drawable.yuanjiao_2_blue)
        }
        cyc.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                var manager = recyclerView.layoutManager as LinearLayoutManager
                //可见的第一个position
                var firstVisible = manager.findFirstVisibleItemPosition()
                val view = manager.findViewByPosition(firstVisible)!!
                val itemWidth = view.width
                // With equal item widths this is the number of pixels scrolled past the strip's
                // start. For example, itemWidth 100, firstVisible 2 and right 50 give 200 − 50 +
                // 100 = 250. duraitonTotal cancels out below, so position = 250 / 100 × interval =
                // 2,500,000 µs when interval is one second.
                var pos2 = firstVisible * itemWidth - view.right + itemWidth
                val count = pos2 / (itemWidth * duraitonTotal)
                val position = (count * duraitonTotal * interval).toLong()
                // Only times inside the video are requested, and only when they move at least 0.1
                // s from the last request.
                if (position < mTime * 1000 && Math.abs(position - lastTime) > 100 * 1000) {
                    createRun(position)
                    lastTime = position
                }
            }
        })
        Glide.with(this)
                .setDefaultRequestOptions(RequestOptions().frame(0))//指定Glide显示帧所在的时刻
                .load(getAVEditPath())
                .override((width / 2).toInt(), (height / 2).toInt())
                .into(review)
    }

    private fun initl() {
        // On a bad path the method returns before the close and next listeners are attached.
        try {
            retriever.setDataSource(getAVEditPath())
        } catch (e: IllegalArgumentException) {
            ToastUtils.showToastText("视频地址加载失败")
            return
        }
        val rotate = retriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
        // A missing rotation tag counts as 0, so adjustPhotoRotation then returns frames
        // unchanged.
        ortate = rotate?.toInt() ?: 0
        var v_width = retriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
        width = v_width.toFloat()
        var v_height = retriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
        height = v_height.toFloat()
        val duration = retriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_DURATION)
        duraitonTotal = duration.toFloat()
        if (duraitonTotal <= 10 * 1000) {
            option = 3
        }
        LogUtils.d("视频源角度" + ortate + ",width=" + width + ",height=" + height + ",duraitonTotal" + duraitonTotal + ",option" + option)
        close.setOnClickListener {
            finish()
        }
        next.setOnClickListener {
            if (launch != null) {
                launch!!.cancel()
            }
            val data = Intent()
            // A null selectTime, for example after a failed grab, becomes 0, and any non-positive
            // value is sent as 0.
            selectTime = selectTime ?: 0
            data.putExtra("sel", if ((selectTime!!) > 0) selectTime else 0)
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    suspend fun MsetThumbnailData() {
        withContext(Dispatchers.IO) {
            val durationString = retriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_DURATION)//毫秒
            val v_height = retriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toFloat() ?: 0f
            val v_width = retriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toFloat() ?: 0f
            LogUtils.e("w:${v_width},h:${v_height}")
            val thumbnailWidth2 = v_width / 2
            val thumbnailHeight2 = (if (v_width == 0f || v_height == 0f) 480f else v_height) / 2
            // Example intervals: a 20 s clip gives one second (20 thumbnails), a 45 s clip gives
            // two seconds, and a 90,000 ms clip gives 90000 / 30 × 1000 = 3,000,000 µs, which is
            // about 30 thumbnails.
            mTime = durationString?.toLong() ?: 0
            if (mTime <= 30 * 1000) {
                interval = 1000 * 1000L
            } else if (mTime > 30 * 1000 && mTime <= 60 * 1000) {
                interval = 2000 * 1000L
            } else {
                interval = (mTime / 30) * 1000
            }
            val more25 = mTime * 1000
            var time: Long = 0
            // isActive makes the loop stop early once launch is cancelled, for example by the next
            // button or onDestroy.
            while (time < more25 && isActive) {
                if (isScale) {
                    getScaledFrameAtTime(time)
                } else {
                    getFrameAtTime(time, thumbnailWidth2.toInt(), thumbnailHeight2.toInt())
                    Log.e("info", "name=" + Thread.currentThread().name)
                }
                time += interval
                // After the fifth frame the adapter is refreshed once, so the first thumbnails
                // appear before the whole loop finishes.
                if (time / interval == 5L) {
                    updateFm(0, 4)
                }

            }
        }
    }

    /**
     * Rotates about the bitmap's centre with filtering and returns null on OutOfMemoryError.
     * Callers apply !! to the result, so a null lands in their catch blocks and that frame is
     * skipped.
     */
    fun adjustPhotoRotation(bm: Bitmap, orientationDegree: Int): Bitmap? {
        if (orientationDegree == 0) {
            return bm
        }
        val m = Matrix()
        m.setRotate(orientationDegree.toFloat(), bm.width.toFloat() / 2, bm.height.toFloat() / 2)
        val bm1: Bitmap?
        try {
            bm1 = Bitmap.createBitmap(bm, 0, 0, bm.width, bm.height, m, true)
        } catch (ex: OutOfMemoryError) {
            return null
        }
        return bm1
    }

    fun createRun(time: Long) {
        Log.e("info", "time" + time)
        // removeAll is called before each addTask, so every scroll step goes through the same
        // VideoMerger instance.
        VideoMerger.getInstance().removeAll()
        var run = Runnable {
            var resultE: FmEntity? = null
            resultE = getFrameAtCloseTime(time, (width / 3).toInt(), (height / 3).toInt())
            runOnUiThread {
                review.setImageBitmap(resultE?.bitmap)
                if (resultE?.bitmap != null) {
                    centerImg.setImageBitmap(resultE?.bitmap)
                } else {
                    // When the grab fails, the centre image is filled with a black bitmap of the
                    // same one-third size.
                    val emptyBitmap = Bitmap.createBitmap((width / 3).toInt(), (height / 3).toInt(), Bitmap.Config.ARGB_8888)
                    emptyBitmap.eraseColor(Color.parseColor("#000000"))
                    centerImg.setImageBitmap(emptyBitmap)
                }
                // selectTime becomes null when the grab failed; the next button turns that into 0.
                selectTime = resultE?.interval

            }
        }
        VideoMerger.getInstance().addTask(run)
    }

    fun getAVEditPath(): String? {
        return intent.getStringExtra("PATH")
    }

    fun getFrameAtCloseTime(time: Long, targetWidth: Int, targetHeight: Int): FmEntity? {
        Log.e("info", "thread=" + Thread.currentThread().name)
        lateinit var resultE: FmEntity
        var startTime = System.currentTimeMillis()
        // Returns null on any exception, such as a null frame or a failed rotation, instead of
        // throwing to the caller.
        return try {
            val frame = retriever.getScaledFrameAtTime(time, 2, targetWidth, targetHeight)
            val resizeBitmap = adjustPhotoRotation(frame!!, ortate)!!
            resultE = FmEntity(time, resizeBitmap)
            Log.e("info", "get Time en=" + time + ",tiem=" + (System.currentTimeMillis() - startTime))
            resultE
        } catch (e: Exception) {
            null
        }
    }

    fun getFrameAtTime(time: Long, targetWidth: Int, targetHeight: Int) {
        var startTime = System.currentTimeMillis()
        try {
            val frame = retriever.getScaledFrameAtTime(time, 2, targetWidth, targetHeight)
            val resizeBitmap = adjustPhotoRotation(frame!!, ortate)!!
            // runBlocking parks the IO thread until the main thread has appended the frame. This
            // keeps list changes on the UI thread and keeps the frames in time order.
            runBlocking(Dispatchers.Main) { thumbnails.add(FmEntity(time, resizeBitmap)) }
            Log.e("info", "get Time en=" + time + ",tiem=" + (System.currentTimeMillis() - startTime))
        } catch (e: Exception) {
        }
    }


    fun getFrameThread(time: Long): Job {
        // Both image views are set on the main thread after the IO grab has stored its result in
        // mFmEntity.
        return GlobalScope.launch(Dispatchers.Main) {
            getFrameThumbnailData(time)
            centerImg.setImageBitmap(mFmEntity?.bitmap)
            review.setImageBitmap(mFmEntity?.bitmap)
        }
    }

    // 在IO线程取指定时刻的帧
    suspend fun getFrameThumbnailData(time: Long) {
        withContext(Dispatchers.IO) {
            // Locking on the class object keeps overlapping getFrameThread jobs from using the
            // retriever at the same time.
            synchronized(SelectFMActivity::class.java) {
                mFmEntity = getFrameAtCloseTime(time, (width / 4).toInt(), (height / 4).toInt())
            }
        }
    }


    fun getScaledFrameAtTime(time: Long) {
        try {
            // Fixed 96×54 grab used when isScale is true.
            val frame = retriever.getScaledFrameAtTime(time, 0, 96, 54)
            val resizeBitmap = adjustPhotoRotation(frame!!, ortate)!!
            runBlocking(Dispatchers.Main) { thumbnails.add(FmEntity(time, resizeBitmap)) }
        } catch (e: Exception) {
        }
    }

    /**
     * Switches to IO and suspends until the continuation is resumed with 9, which is discarded.
     */
    suspend fun t() {
        withContext(Dispatchers.IO) {
            suspendCoroutine<Int> { it.resume(9) }
        }
    }

    fun updateFm(start: Int, end: Int) {
        // start and end are ignored; the whole adapter is refreshed on the UI thread.
        runOnUiThread { mThumbnailAdapter.notifyDataSetChanged() }
    }

    fun getfm(time: Long) {
        // Cancelling the previous job first means only the latest requested time updates the
        // images.
        if (launchMove != null) {
            launchMove!!.cancel()
        }
        launchMove = getFrameThread(time)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarCompat.setStatusBarColor(this, resources.getColor(R.color.black))
        StatusBarCompat.cancelLightStatusBar(this)
        setContentView(R.layout.activity_select_fm)
        initView()
        initl()
        initcyc()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling launch before releasing the retriever stops the thumbnail loop's next grab
        // check.
        launch?.cancel()
        retriever.release()
        try {
            // Each recycled bitmap is also nulled so the entry is not recycled twice. Any
            // exception while recycling is swallowed.
            for (item in thumbnails) {
                if (item.bitmap != null && !item.bitmap!!.isRecycled) {
                    item.bitmap!!.recycle()
                    item.bitmap = null
                }
            }
        } catch (e: Exception) {
        }
        VideoMerger.getInstance().shoutDown()
    }
}
