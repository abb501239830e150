/*
 * Activity that lets the user pick a cover frame from the video whose path arrives in the "PATH"
 * intent extra. onCreate runs initView, then initl, then initcyc, in that order: initl opens the
 * shared retriever and reads rotation and size, and initcyc needs both. initcyc starts a coroutine
 * that grabs frames on the IO dispatcher and adds them to mThumbnail on the main thread, while the
 * adapter shows that list. Tapping a thumbnail previews it, and next returns its time in
 * microseconds as "sel" with RESULT_OK. onDestroy cancels the grab, releases the retriever and
 * recycles the bitmaps.
 */
package com.fenvino.android.videov

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.fenvino.android.entity.FmEntity
import com.fenvino.android.videov.adapter.ThumbnailAdapter
import com.fenvino.common.R
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import io.microshow.rxffmpeg.FFmpegMediaMetadataRetriever
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import me.fenvino.android.utils.LogUtils
import qiu.niorgai.StatusBarCompat
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/*
       @name: selectFMAct
       @description: Select Thumbnail
*/
class selectFMAct : RxAppCompatActivity() {

    /**
     * Backing list shared with mThumbnailAdapter; it is only changed on the main thread, and each
     * entry keeps its own frame time in microseconds.
     */
    private var mThumbnail: MutableList<FmEntity> = arrayListOf()
    val retriever = FFmpegMediaMetadataRetriever()
    /**
     * Rotation in degrees from the video metadata; 0 when the key is missing or not a number.
     */
    var ortate = 0
    var width = 0f
    var height = 0f
    /**
     * Duration in milliseconds, while interval is in microseconds.
     */
    var mTime: Long = 0

    lateinit var next: TextView
    lateinit var cyc: RecyclerView
    lateinit var review: ImageView

    /**
     * Selected adapter position, or -1 before any tap.
     */
    var lastpos = -1
    /**
     * Step between thumbnails in microseconds; this default of 1 s holds for videos up to 15 s.
     */
    var interval: Long = 1000 * 1000

    /**
     * Set for videos over 10 minutes: thumbnails are tiny and a tap decodes a fresh half-size
     * frame for the preview.
     */
    var isScale: Boolean = false
    lateinit var rlCenter: RelativeLayout
    lateinit var centerImg: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_f_m)
        //状态栏颜色
        StatusBarCompat.setStatusBarColor(this, resources.getColor(R.color.black))
        //取消状态栏白底黑字
        StatusBarCompat.cancelLightStatusBar(this)

        initView()
        initl()
        initcyc()
    }


    private fun initView() {
        this.close = findViewById(R.id.close)
        this.cyc = findViewById(R.id.cyc)
        this.next = findViewById(R.id.next)
        this.review = findViewById(R.id.review)
        this.rlCenter = findViewById(R.id.rlCenter)
        this.centerImg = findViewById(R.id.centerImg)
    }

    /**
     * Timeline adapter
     */
    lateinit var mThumbnailAdapter: ThumbnailAdapter

    var launch: Job? = null

    /**
     * cycleview init
     */
    private fun initcyc() {
        mThumbnail.clear()
        cyc.layoutManager = LinearLayoutManager(applicationContext, LinearLayoutManager.HORIZONTAL, false)
        mThumbnailAdapter = ThumbnailAdapter(mThumbnail)
        cyc.adapter = mThumbnailAdapter

        // Runs on Main, so the final full refresh happens after the IO loop in MsetThumbnailData
        // returns or is cancelled.
        launch = GlobalScope.launch(Dispatchers.Main) {

            MsetThumbnailData()
            mThumbnailAdapter.notifyDataSetChanged()
        }
        mThumbnailAdapter.setOnItemClickListener { adapter, view, i ->
            if (isScale) {
                // A null frame from the retriever throws when passed to adjustPhotoRotation, so
                // the catch falls back to the stored thumbnail.
                try {
                    review.setImageBitmap(adjustPhotoRotation(retriever.getScaledFrameAtTime(mThumbnail[i].interval, FFmpegMediaMetadataRetriever.OPTION_PREVIOUS_SYNC, (width / 2).toInt(), (height / 2).toInt()), ortate))
                } catch (e: Exception) {
                    review.setImageBitmap(mThumbnail[i].bitmap)
                }

            } else {
                review.setImageBitmap(mThumbnail[i].bitmap)
            }

            // Rebinds only the newly selected row and the previously selected one. Tapping the
            // same row again only reloads the preview.
            if (lastpos != i) {
                mThumbnailAdapter.sel = i
                mThumbnailAdapter.notifyItemChanged(i)
                if (lastpos != -1) {
                    mThumbnailAdapter.notifyItemChanged(lastpos)
                }
                lastpos = i
            }
        }
        // Initial preview is the frame at time 0, sized to half the width and height read in
        // initl.
        Glide.with(this).setDefaultRequestOptions(RequestOptions().frame(0)).load(getAVEditPath()).override((width / 2).toInt(), (height / 2).toInt())
                .into(review)
    }

    private fun initl() {
        getAVEditPath()?.let {
            retriever.setDataSource(it)
            // A missing or non-numeric rotation tag becomes 0, so adjustPhotoRotation returns
            // frames unchanged.
            ortate = retriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)?.toIntOrNull() ?: 0

            width = retriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH).toFloat()
            height = retriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT).toFloat()
        }

        close.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        next.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                launch?.cancel()
                val intent = Intent()
                // A lastpos of -1 (no tap) or 0 both yield 0L, which is also the time of a frame
                // grabbed at the start.
                intent.putExtra("sel", if (lastpos > 0) mThumbnail.get(lastpos).interval else 0L)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }

        })
    }

    suspend fun MsetThumbnailData() {
        withContext(Dispatchers.IO) {
            val duration = retriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_DURATION)
            var mVideoHeight = retriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT).toFloat()
            var mVideoWidth = retriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH).toFloat()
            LogUtils.e("w:" + mVideoWidth + ",h:" + mVideoHeight)

            mVideoWidth /= 2
            mVideoHeight = mVideoHeight / 2
            // The duration metadata is in ms. For example, 45_000 ms picks a 2 s step and end =
            // 45_000_000 µs, so frames are taken at 0, 2, …, 44 s, which is 23 steps.
            mTime = duration.toLong()
            if (mTime > 15_000 && mTime <= 60_000) {
                interval = 2_000_000
            } else if (mTime > 60_000 && mTime <= 300_000) {
                interval = 6_000_000
            } else if (mTime > 300_000) {
                interval = 15_000_000
            }
            if (mTime > 600_000) {
                isScale = true
            }
            val end = duration.toLong().times(1000)
            var l = 0L
            // isActive lets next and onDestroy stop the loop between frames. Frames that fail to
            // decode are skipped, so list positions need not match l / interval.
            while (l < end && isActive) {
                if (isScale) {
                    getScaledFrameAtTime(l)
                } else
                    getFrameAtTime(l, mVideoWidth.toInt(), mVideoHeight.toInt())
                l += interval
                // refresh once the first frames are ready
                if (l / interval == 4L) {
                    updateFm(0, 5)
                }
            }
        }
    }

    /**
     * Posts a full adapter refresh to the UI thread; both arguments are not read.
     */
    fun updateFm(l: Int, i: Int) {
        runOnUiThread(Runnable { mThumbnailAdapter?.notifyDataSetChanged() })
    }

    suspend fun t() {
        withContext(Dispatchers.IO) {
            suspendCoroutine<Int> { it.resume(9) }
        }
    }

    /**
     * Rotates about the bitmap centre. It returns the input itself for 0 degrees, and null if the
     * copy runs out of memory.
     */
    fun adjustPhotoRotation(bm: Bitmap, degrees: Int): Bitmap? {
        if (degrees == 0) return bm
        val m = Matrix()
        m.setRotate(degrees.toFloat(), bm.width.toFloat() / 2, bm.height.toFloat() / 2)
        return try {
            Bitmap.createBitmap(bm, 0, 0, bm.width, bm.height, m, true)
        } catch (ex: OutOfMemoryError) {
            null
        }

    }

    fun getAVEditPath(): String? {
        return intent.getStringExtra("PATH")
    }

    fun getFrameAtTime(timeUs: Long, frameWidth: Int, frameHeight: Int) {

        try {
            // A null frame or a null rotated bitmap throws at !!, and the catch drops that step.
            // runBlocking makes the IO thread wait until the entry is added on Main.
            val bitmap = adjustPhotoRotation(retriever.getScaledFrameAtTime(timeUs, FFmpegMediaMetadataRetriever.OPTION_CLOSEST_SYNC, frameWidth, frameHeight)!!, ortate)
            val entity = FmEntity(timeUs, bitmap!!)
            runBlocking(Dispatchers.Main) { mThumbnail.add(entity) }
        } catch (ignore: Exception) {
        }
    }

    fun getScaledFrameAtTime(timeUs: Long) {

        try {
            // Same as getFrameAtTime but with a fixed 96x54 size, used in isScale mode.
            val bitmap = adjustPhotoRotation(retriever.getScaledFrameAtTime(timeUs, FFmpegMediaMetadataRetriever.OPTION_CLOSEST_SYNC, 96, 54)!!, ortate)
            val entity = FmEntity(timeUs, bitmap!!)
            runBlocking(Dispatchers.Main) { mThumbnail.add(entity) }
        } catch (ignore: Exception) {
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        launch?.cancel()
        this!!.retriever.release()
        // Recycles each bitmap still held and nulls the reference, so a second pass skips it.
        for (entity in mThumbnail) {
            if (entity.bitmap != null) {
                val bitmap = entity!!.bitmap
                if (!bitmap!!.isRecycled) {
                    bitmap.recycle()
                    entity.bitmap = null
                }
            }
        }
    }

    lateinit var close: ImageView
}
