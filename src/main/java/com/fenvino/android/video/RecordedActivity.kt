/*
 * Records a video of up to 60 seconds in segments that the capture button pauses and resumes, then
 * opens a preview. Each segment gets its own timestamped .mp4 path in medias. Tapping complete
 * stamps the last segment's stop time, then either previews the single file or hands all the paths
 * to a merge task. A single background thread runs recordRunnable, which counts time in 100 ms
 * ticks and updates the UI through runOnUiThread and the handler. recordFlag and pausing are
 * shared between the UI-thread click code and that loop.
 */
package com.fenvino.android.video

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView

import androidx.appcompat.app.AppCompatActivity

import com.devyk.aveditor.entity.MediaEntity
import com.devyk.aveditor.entity.Speed
import com.devyk.aveditor.utils.FileUtils
import com.fenvino.android.qiyin.R
import com.fenvino.android.video.videoweight.CircularProgressView
import com.fenvino.android.video.videoweight.FocusImageView

import me.fenvino.android.utils.ToastUtils

import java.io.File
import java.util.ArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class RecordedActivity : AppCompatActivity(), View.OnClickListener {

    var mCapture: CircularProgressView? = null
    var mFocus: FocusImageView? = null
    var mCameraChange: ImageView? = null
    var complete: ImageView? = null
    var btn_back: ImageView? = null
    var del_last: ImageView? = null
    var time: TextView? = null
    var tip: TextView? = null
    /**
     * Set while the current segment is paused; the timer stops counting, and the next capture tap
     * starts a new segment.
     */
    @Volatile
    var pausing = false
    @Volatile
    var recordFlag = false
    /**
     * Elapsed recording time in milliseconds, advanced only by recordRunnable in steps of 100, so
     * paused time is excluded.
     */
    var timeCount: Long = 0
    var executorService: ExecutorService? = null
    var videoView: VideoView? = null
    /** 视频 */
    var savePath: String? = null
    /**
     * Segments in capture order; pause, complete and del_last always act on the last entry.
     */
    private val medias = ArrayList<MediaEntity>()

    var count = ArrayList<Int>()
    private var speed = Speed.NORMAL


    /**
     * Makes each segment path unique by naming the file after the current millisecond count.
     */
    private fun createRecordFilePath(): String {
        var recordPath = Environment.getExternalStorageDirectory().absolutePath + File.separator +
                "AAABBB/" + System.currentTimeMillis() + ".mp4"
        return recordPath
    }

    private fun initView() {
        mCapture = this.findViewById<View>(R.id.mCapture) as CircularProgressView
        mFocus = this.findViewById<View>(R.id.focusImageView) as FocusImageView
        mCameraChange = this.findViewById<View>(R.id.btn_camera_switch) as ImageView
        btn_back = this.findViewById<View>(R.id.btn_back) as ImageView
        complete = this.findViewById<View>(R.id.complete) as ImageView
        videoView = this.findViewById(R.id.videoView)
        time = this.findViewById(R.id.time)
        del_last = this.findViewById<View>(R.id.del_last) as ImageView
        tip = this.findViewById<View>(R.id.mmtip) as TextView;

        mCameraChange!!.setOnClickListener(this)
        // The ring's total matches the 60000 ms limit in recordRunnable.
        mCapture!!.setTotal(60000)
        mCapture!!.setOnClickListener(this)
        btn_back!!.setOnClickListener { onClick(it) }
        complete!!.setOnClickListener(this)
        del_last!!.setOnClickListener(this)
    }

    /**
     * A single segment needs no merging and goes straight to preview. Otherwise the non-null paths
     * are combined into a new file, whose path is stored in savePath for the handler's playMessage
     * branch.
     */
    private fun mergeVideo() {
        if (medias.size == 1) {
            val path = medias.get(0).path
            if (path != null) {
                toPlayUI(path)
            }
        } else {

            val paths = ArrayList<String>()
            for (media in medias) {
                if (media.path != null) {
                    paths.add(media.path!!)
                }
            }
            var file = File(Environment.getExternalStorageDirectory(), "AAABBB")
            if (!file.exists()) {

                file.mkdirs()

            }
            savePath = file.absolutePath + "/合并_" + System.currentTimeMillis() + ".mp4";
            VideoMergeTask(paths, savePath!!) { handler.sendEmptyMessage(playMessage) };
        }
    }

    private fun toPlayUI(path: String) {
        val intent = Intent(this@RecordedActivity, RecordePreviewActivity::class.java)
        intent.putExtra("PATH", path)
        startActivity(intent)

    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The first tap starts the timer thread and the first segment. Later taps alternate
            // between pausing the current segment and starting a new one.
            R.id.mCapture -> if (!recordFlag) {
                executorService?.execute(recordRunnable)
                val path = createRecordFilePath()
                FileUtils.createFileByDeleteOldFile(path)
                medias.add(MediaEntity(path, System.currentTimeMillis(), 0))
                mCapture!!.setBackgroundResource(R.drawable.bt_capture_fang)
                (mCapture!!.progressDrawable as CircularProgressView.Progress).start()
                time!!.visibility = View.VISIBLE
                recordFlag = true
            } else {
                if (!pausing) {
                    // Pausing is refused until 5 seconds have been recorded in total: at timeCount
                    // 4900, a tap only shows a toast.
                    if (timeCount < 5000) {

                        ToastUtils.showShort("拍摄五秒后可完成")
                        return;
                    }
                    pausing = true
                    val mediaEntity = medias.get(medias.size - 1)
                    mediaEntity.stopDuration = System.currentTimeMillis()
                    (mCapture!!.progressDrawable as CircularProgressView.Progress).pause()
                    mCapture!!.setBackgroundResource(R.drawable.bt_capture_yuan)
                } else {
                    //new file
                    val path = createRecordFilePath()
                    FileUtils.createFileByDeleteOldFile(path)
                    medias.add(MediaEntity(path, System.currentTimeMillis(), 0))
                    (mCapture!!.progressDrawable as CircularProgressView.Progress).resume()
                    mCapture!!.setBackgroundResource(R.drawable.bt_capture_fang)
                    pausing = false
                }
            }
            // The complete button is shown once timeCount reaches 5000, but every segment may have
            // been deleted since. Setting pausing halts the timer before merging.
            R.id.complete -> {
                if (medias.isEmpty()) return
                pausing = true
                val mediaEntity = medias.get(medias.size - 1)
                mediaEntity.stopDuration = System.currentTimeMillis()
                mergeVideo()
            }
            R.id.btn_back -> finish()
            R.id.del_last -> {

                // Removes the newest segment and its file, then shows the last remaining part time
                // or hides the counter. For example, a part time of 12000 shows 12/60s.
                if (medias.isEmpty()) return
                val mediaEntity = medias.removeAt(medias.size - 1);
                FileUtils.deleteFile(mediaEntity.path)
                (mCapture!!.progressDrawable as CircularProgressView.Progress).DelLastPart()
                if (mCapture!!.partTimes.size == 0) {

                    time!!.visibility = View.GONE

                } else {

                    time!!.text = (mCapture!!.partTimes.get(mCapture!!.partTimes.size - 1) / 1000).toString() + "/60s"

                }
            }
            else -> {

            }
        }

    }

    /**
     * Each tick adds 100 ms. At exactly 5000 the complete button appears, and every whole second
     * sends timeMessage. The loop exits after 60000: one more tick reaches 60100, so the final
     * counter reads 60/60s.
     */
    var recordRunnable: Runnable = Runnable {
        try {
            recordFlag = true
            pausing = false
            timeCount = 0
            while (timeCount <= 60000 && recordFlag) {
                // While paused, the loop repeats without sleeping or counting.
                if (pausing) continue
                Thread.sleep(100)
                timeCount += 100
                if (timeCount == 5000.toLong()) {

                    runOnUiThread(Runnable { complete!!.setVisibility(View.VISIBLE) })

                }
                if (timeCount % 1000 == 0.toLong()) {
                    handler.sendEmptyMessage(timeMessage)

                }
            }
            recordFlag = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    private  val timeMessage = 1;
    private  val hideTipMessage = 2;
    private  val playMessage = 3;
    /**
     * Created during activity construction, so it handles messages on that thread's looper; this
     * is how the background timer updates views.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == timeMessage) {
                if (time!!.visibility == View.GONE) {
                    time!!.visibility = View.VISIBLE
                }
                // Integer division truncates, so timeCount 7900 shows 7/60s.
                val seconds = timeCount / 1000
                time!!.text = "$seconds/60s"

            } else if (msg.what == hideTipMessage) {
                tip?.visibility = View.GONE

            } else  if (msg.what == playMessage) {


                toPlayUI(savePath!!)


            }


        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recorde)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        executorService = Executors.newSingleThreadExecutor()
        initView()

    }

    override fun onPause() {
        super.onPause()

    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        recordFlag = false
        executorService?.shutdownNow()
        super.onDestroy()
    }

}
