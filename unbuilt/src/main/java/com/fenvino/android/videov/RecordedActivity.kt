/*
 * Records a clip of up to 60 seconds as a series of segments, lets the user pause, resume and drop
 * the last segment, then merges them and opens a preview. Taps on the capture button cycle through
 * start, pause and resume, and each start or resume adds a MediaEntity with a new file path to
 * medias. A single background thread runs recordRunnable, which advances timeCount in 100 ms steps
 * and reports to the main thread through handler, while the volatile flags carry state between the
 * UI thread and that loop.
 */
package com.fenvino.android.videov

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
import com.fenvino.android.video.VideoMergeTask
import com.fenvino.android.videov.videoweight.CircularProgressView
import com.fenvino.android.videov.videoweight.FocusImageView
import com.fenvino.common.R
import me.fenvino.android.utils.ToastUtils
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class RecordedActivity : AppCompatActivity(), View.OnClickListener {

    var videoView: VideoView? = null
    //拍摄按钮
    var mCapture:CircularProgressView? = null

    //聚焦视图
    var mFocus: FocusImageView? = null

    //摄像头切换按钮
    var mCameraChange: ImageView? = null

    //完成
    var complete: ImageView? = null

    //返回按钮
    var btn_back: ImageView? = null

    //删除按钮
    var del_last: ImageView? = null

    //录制时间/总时间
    var time: TextView? = null
    var tip: TextView? = null

    //是否暂停
    @Volatile
    var pausing: Boolean = false

    /**
     * Set by the worker and by the capture tap that starts it; while it is true, further capture
     * taps pause or resume instead of starting a new loop.
     */
    @Volatile
    var recordFlag: Boolean = false

    var timeCount: Long = 0

    var executorService: ExecutorService? = null//录像线程池(单个线程)

    var savePath: String?=null

    private val medias= ArrayList<MediaEntity>()

    var  count = arrayListOf<Int>()

    private var speed = Speed.NORMAL

    private fun createRecordFilePath(): String {
        return (Environment.getExternalStorageDirectory().absolutePath + File.separator
                +"AAABBB/" + System.currentTimeMillis().toString() + ".mp4")
    }


    // 录制子线程
    var recordRunnable: Runnable = object : Runnable {
        // Runs on the single executor thread, resets the flags and count, then loops until 60000
        // ms have passed or recordFlag is cleared.
        override fun run() {
            recordFlag = true
            pausing = false
            timeCount = 0 //时长置0
            try {
                while (timeCount <= 60000 && recordFlag) {
                    // While paused the loop repeats without sleeping, so timeCount stays frozen
                    // until pausing is cleared.
                    if (pausing) continue
                    Thread.sleep(100)
                    timeCount += 100
                    // Because timeCount grows from 0 in steps of 100, it equals 5000 exactly once
                    // per run, and that is when the complete button is shown on the UI thread.
                    if(timeCount==5000L){
                        runOnUiThread(object :Runnable{
                            override fun run() {
                                complete!!.visibility=View.VISIBLE
                            }
                        })
                    }
                    // Every full second, e.g. at 3000, asks the handler to refresh the time label.
                    if (timeCount % 1000 == 0L) {
                        handler.sendEmptyMessage(msgUpdateTime)
                    }
                }
                recordFlag = false

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }





    private val msgUpdateTime = 0x1
    private val msgHideTip=0x2
    private val msgPlay=0x3
    /**
     * Created on the main thread while the activity is constructed, so its messages are handled
     * there; this is where the worker's updates reach the views.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val what = msg.what
            if(what==msgUpdateTime){
                if (time!!.visibility==View.GONE){
                    time!!.visibility=View.VISIBLE
                }
                // Shows whole seconds, e.g. timeCount 12300 becomes 12/60s.
                time!!.setText("${(timeCount/1000)}/60s")

            }else if(what==msgHideTip){
                tip?.visibility=View.GONE
            }
            else if(what==msgPlay){
                toPlayUI(savePath!!)
            }
        }
    }



    private fun initView() {
        mCapture = findViewById(R.id.mCapture) as CircularProgressView
        mFocus = findViewById(R.id.focusImageView) as FocusImageView
        mCameraChange = findViewById(R.id.btn_camera_switch) as ImageView
        btn_back = findViewById(R.id.btn_back) as ImageView
        complete = findViewById(R.id.complete) as ImageView
        videoView = findViewById(R.id.videoView)

        time = findViewById(R.id.time)

        del_last = findViewById(R.id.del_last) as ImageView

        tip = findViewById(R.id.mmtip) as TextView



        mCameraChange!!.setOnClickListener(this)

        mCapture!!.setTotal(60000)
        mCapture!!.setOnClickListener(this)


        btn_back!!.setOnClickListener { v -> onClick(v) }

        complete!!.setOnClickListener(this)


        del_last!!.setOnClickListener(this)

    }



    /**
     * With one segment the recorded file is previewed directly; otherwise the non-null segment
     * paths are merged into a timestamped file in sdcard/AAABBB, and the callback posts msgPlay so
     * the handler opens the preview with savePath.
     */
    private fun mergeVideo() {

        if (medias.size == 1) {
            //不需要合并，完成
            medias[0].path?.let { toPlayUI(it) }
            return
        }

        val paths = arrayListOf<String>()
        medias.forEach(){
            it.path?.let { it1 ->
                paths.add(it1)
            }
        }

        val folder = File("sdcard/AAABBB")
        if (!folder.exists()) {
            folder.mkdirs()
        }

        val mergedFile = folder.absolutePath + "/" + "合并_" + System.currentTimeMillis().toString() + ".mp4"
        savePath=mergedFile
        VideoMergeTask(paths, mergedFile) { handler.sendEmptyMessage(msgPlay) }


    }

    private fun toPlayUI(path: String) {
        var intent=Intent(this,RecordePreviewActivity::class.java)
        intent.putExtra("PATH",path)
        startActivity(intent)

    }

    override fun onBackPressed() {
        super.onBackPressed()

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.mCapture->{
                // First tap: queues the worker and opens a new segment file; recordFlag is also
                // set here, so a quick second tap is treated as a pause rather than a second
                // start.
                if (!recordFlag){
                    executorService?.execute(recordRunnable)
                    val path: String =createRecordFilePath()
                    FileUtils.createFileByDeleteOldFile(path)
                    medias.add(MediaEntity(path, System.currentTimeMillis(),0))
                    mCapture!!.setBackgroundResource(R.drawable.bt_capture_fang)
                    (mCapture!!.progressDrawable as CircularProgressView.Progress).start()
                    time!!.visibility=View.VISIBLE
                    recordFlag=true
                }else if (!pausing){
                    // Pausing is refused before 5 seconds of recording, e.g. at timeCount 4800
                    // only a toast appears.
                    if (timeCount<5000){
                        ToastUtils.showShort("拍摄五秒后可完成")
                        return
                    }
                    pausing =true
                    // Stamps the current segment's end time; a resume then starts a new segment,
                    // so each pause and resume pair adds one entry to medias.
                    medias[medias.size-1].stopDuration=(System.currentTimeMillis())
                    (mCapture!!.progressDrawable as CircularProgressView.Progress).pause()
                    mCapture!!.setBackgroundResource(R.drawable.bt_capture_yuan)
                }else{
                    val path: String =createRecordFilePath()
                    FileUtils.createFileByDeleteOldFile(path)
                    medias.add(MediaEntity(path, System.currentTimeMillis(),0))
                    (mCapture!!.progressDrawable as CircularProgressView.Progress).resume()
                    mCapture!!.setBackgroundResource(R.drawable.bt_capture_fang)
                    pausing=false
                }
            }
            R.id.btn_back->{
                finish()
            }
            R.id.del_last->{
                // Removes the newest segment and its file, rolls the progress ring back one part,
                // then shows the last remaining part time, e.g. 8000 ms as 8/60s, or hides the
                // label when none remain.
                if (medias.isEmpty()) return
                val pop: MediaEntity = medias.removeAt(medias.size-1)
                FileUtils.deleteFile(pop.path)
                (mCapture!!.progressDrawable as CircularProgressView.Progress).DelLastPart()
                if (mCapture!!.partTimes.size==0){
                    time!!.visibility=View.GONE
                }else{
                    time!!.setText("${(mCapture!!.partTimes[mCapture!!.partTimes.size-1]/1000)}/60s")
                }
            }
            R.id.complete->{
                if (medias.isEmpty()) return
                // Marks the loop paused so timeCount stops advancing, records the last segment's
                // end time, then merges.
                pausing=true
                medias[medias.size-1].stopDuration=(System.currentTimeMillis())
                mergeVideo()

            }
            R.id.btn_camera_switch->{

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mylcom_activity_recorde)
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
        // Clearing recordFlag ends the worker loop at its next check, and shutdown lets the
        // executor thread finish.
        recordFlag = false
        executorService?.shutdown()
        super.onDestroy()
    }
}
