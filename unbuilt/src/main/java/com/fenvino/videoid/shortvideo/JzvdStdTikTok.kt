/*
 * A video player view that hides almost all of the library's stock controls and records play
 * progress through PlayRecordManager. setUp first records the previous resource's progress, then
 * stores the title as the new resource id and records a "0" entry. Completion records "100";
 * backgrounding, destroying and the next setUp record the percentage reached. playRes is shared by
 * all of these: its isBackGroundUpload flag blocks further records after a non-repeating finish or
 * a move to the background, until playback starts again. detailP chooses between the parent's
 * control layout and a minimal one.
 */
package com.fenvino.videoid.shortvideo

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import cn.jzvd.JZDataSource
import cn.jzvd.Jzvd

import com.fenvino.android.videov.record.PlayRecordManager
import com.fenvino.videoid.R

import me.fenvino.android.entity.PlayResEntity

class JzvdStdTikTok : MylJzvdStd {
     /**
      * Read with !! in onCompletion to choose between looping the video and stopping with the
      * start button shown.
      */
     var repeat:Boolean? =true
     var currentId: String="";
     /**
      * When true, the poster shows on pause and normal states, and control visibility is left to
      * the parent class.
      */
     var detailP: Boolean=false

    /**
     * Receives onPreparing each time playback enters the playing state, and every screen double
     * click.
     */
    var listener:VideoEventListener?=null
    /**
     * Holds the current resource id and the flag that makes computePalyCount record nothing while
     * it is true.
     */
    private var playRes = PlayResEntity()
    /**
     * Replaced by getDuration() when playing starts; it is the divisor for the percentage and the
     * position given with the "100" record.
     */
    private var duration: Long = 1


    //计算播放的次数
    private fun playCount(resId:String?, progressName:String?,option:String?,positions: Long){
        // Integer division truncates, so 30500 becomes 30 before it is sent as a string.
        val position=positions/1000
        PlayRecordManager.getInstance().addPlayRecord( PlayRecordManager.recordEntity(resId, progressName, option,position.toString()));
    }
    //播放出错的方法
    private fun playError(){
        // Records a failure against whatever resId is current; onError calls this after the
        // parent's handling.
        PlayRecordManager.getInstance().addPlayError("1",playRes.resId,"");
    }


    /**
     * Records the percentage reached for the current resource, unless the flag is set or resId is
     * null. For example, M = 30000 and duration = 60000 gives "50", with position 30.
     */
    fun computePalyCount(){
        if(!playRes.isBackGroundUpload){
            if(playRes.resId!=null){
                // A zero duration is divided as 1, so no division by zero occurs; a negative
                // result is clamped to 0 below.
                var progress:Long=(M* 100) / (if(duration==0L) 1L else duration)
                if(progress<0){
                    progress =0
                }
                playCount(playRes.resId,  progress.toString(),"1",M)
            }

        }
    }





    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun init(context: Context) {
        super.init(context)
        bottomContainer.visibility = View.GONE
        currentTimeTextView.visibility = View.GONE
        totalTimeTextView.visibility = View.GONE
        fullscreenButton.visibility = View.GONE
        topContainer.visibility = View.GONE
        progressBar.visibility = View.GONE
        loadingProgressBar.visibility = View.INVISIBLE
        bottomProgressBar.visibility = View.GONE
        posterImageView.scaleType = ImageView.ScaleType.FIT_CENTER
        backButton.visibility = View.GONE
        batteryLevel.visibility = View.GONE
        titleTextView.visibility = View.GONE
        // Marks the mobile-data tip as already shown; showWifiDialog is also overridden to do
        // nothing.
        Jzvd.WIFI_TIP_DIALOG_SHOWED = true
    }

    override fun setUp(url: String, title: String) {
        // 获取一个可用的`url`地址
        var jzUrl = JZDataSource(url, "".toString())
        // Must run before resId is overwritten, so the leftover progress is credited to the
        // previous video's id.
        computePalyCount()
        // The title argument serves as the resource id for every record, not as displayed text.
        playRes.resId = title
        playRes.isBackGroundUpload = false
        isCompleted = false
        super.setUp(jzUrl, 0, ShortVideoPlayer::class.java)
        // 播放0%
        playCount(title, "0", "0", 0)
    }

    /**
     * This overload only resets isCompleted; it makes no play records.
     */
    override fun setUp(url: String, title: String, screen: Int, clazz: Class<*>?) {
        isCompleted = false
        super.setUp(url, title, screen, clazz)
    }


    override fun showWifiDialog() {}

    override fun updateStartImage() {
        // 按播放器状态值切换开始按钮
        when (a_4) {

            // State 5 shows the play icon, 8 hides the button and 7 shows it. Any other state only
            // resets the icon and keeps the current visibility.
            5 -> {
                startButton.visibility = View.VISIBLE
                startButton.setImageResource(R.drawable.mylvid_jz_play_normal)
                replayTextView.visibility = View.GONE
            }
            8 -> {
                startButton.visibility = View.INVISIBLE
                replayTextView.visibility = View.GONE
            }
            7 -> {
                startButton.visibility = View.VISIBLE
                replayTextView.visibility = View.GONE
            }
            else -> {
                startButton.setImageResource(R.drawable.mylvid_jz_play_normal)
                replayTextView.visibility = View.GONE
            }
        }
    }

    override fun reset() {
        super.reset()
    }

    override fun onStatePreparing() {
        super.onStatePreparing()
    }

    override fun onStatePlaying() {
        super.onStatePlaying()
        // Clearing the flag here lets a video resumed after onBackGroud be recorded again.
        playRes.isBackGroundUpload=false
        duration = getDuration();
        listener?.onPreparing();
    }

    override fun onCompletion() {
        // Does not call the parent's completion handling; when repeating, it seeks to 10, marks
        // completion and clicks start twice with the button hidden.
        if (repeat!!) {
            g.seekTo(10)
            isCompleted = true;
            loadingProgressBar.visibility = View.INVISIBLE;
            startButton.performClick();
            startButton.performClick()
            startButton.visibility = View.INVISIBLE
        } else {
            // When not repeating, one click is made and the start button is left visible.
            startButton.performClick();

            startButton.visibility = View.VISIBLE
        }

        // Records the finished play at "100"; a repeating video then gets a fresh "0" record so
        // each loop is counted as a new play, while a finished one is not recorded again.
        playCount(playRes.resId,"100","1",duration);
        if (repeat!!) {
            playCount(playRes.resId,"0","0",0);
        } else {
            // Stops later computePalyCount calls from adding a second record after "100".
            playRes.isBackGroundUpload=true
        }

    }

    override fun onStatePause() {
        super.onStatePause()
        if (detailP) {
            posterImageView.visibility = View.VISIBLE
        }
    }

    override fun onStateError() {
        super.onStateError()
        backButton.visibility = View.GONE
        batteryLevel.visibility = View.GONE
        titleTextView.visibility = View.GONE


    }

    override fun onStateNormal() {
        super.onStateNormal()
        startButton.visibility = View.VISIBLE
        if (detailP) {
            posterImageView.visibility = View.VISIBLE
        }
    }

    override fun changeUiToNormal() {
        super.changeUiToNormal()
        bottomContainer.visibility = View.GONE
        topContainer.visibility = View.GONE
        titleTextView.visibility = View.GONE
    }

    override fun onProgress(progress: Int, position: Long, duration: Long) {
        super.onProgress(progress, position, duration)

    }

    /**
     * Keeps the loading spinner visible after the parent's network-error handling.
     */
    override fun onNetError() {
        super.onNetError()
        loadingProgressBar.visibility = View.VISIBLE
    }

    override fun onError(what: Int, extra: Int) {
        super.onError(what, extra)
        playError()
    }

    /**
     * Records the final progress, then blanks resId so the id is not reused for this view.
     */
    fun onDestory(){
        computePalyCount()
        playRes.resId=""

    }

    fun onBackGroud() {
        computePalyCount();
        // Set after recording, so a destroy or the next setUp made before playback resumes does
        // not record the same progress twice.
        playRes.isBackGroundUpload=true
    }
    override fun setAllControlsVisiblity(topCon: Int, bottomCon: Int, startBtn: Int, loadingPro: Int,
                                         posterImg: Int, bottomPro: Int, retryLayout: Int) {

        // In minimal mode, the requested top, bottom, poster and bottom-progress values are
        // ignored. Only the start button, delayed loading, progress bar (from bottomPro) and retry
        // layout follow the arguments.
        if (detailP) {
            super.setAllControlsVisiblity(topCon, bottomCon, startBtn, loadingPro, posterImg, bottomPro, retryLayout)
        } else {
            topContainer.visibility = View.GONE
            bottomContainer.visibility = View.GONE
            this.startButton.visibility = startBtn
            this.showloadingDelayed(loadingPro)
            posterImageView.visibility = View.INVISIBLE
            bottomProgressBar.visibility = View.GONE
            progressBar.visibility = bottomPro
            this.mRetryLayout.visibility = retryLayout
            backButton.visibility = View.GONE
        }


    }

    override fun onClickUiToggle() {
        super.onClickUiToggle()
        if (detailP) {
            progressBar.visibility = View.VISIBLE
            totalTimeTextView.visibility = View.VISIBLE
        } else {
            // In minimal mode, a tap on the screen acts as a start-button click, and the bars the
            // parent revealed are hidden again.
            startButton.performClick()
            bottomContainer.visibility = View.GONE
            topContainer.visibility = View.GONE
            titleTextView.visibility = View.GONE
        }
    }

    override fun dissmissControlView() {
        // Nothing is hidden when a_4 is 0, 8 or 7; otherwise the hiding is posted to run on the
        // view's message queue.
        if (a_4 != 0 && a_4 != 8 && a_4 != 7) {
            post(Runnable {
                bottomContainer.visibility = View.INVISIBLE
                topContainer.visibility = View.INVISIBLE
                startButton.visibility = View.INVISIBLE
                posterImageView.visibility = View.INVISIBLE
                if (u0 != null) {
                    u0.dismiss()
                }
                if (b != 2) {
                    bottomProgressBar.visibility = View.GONE
                    progressBar.visibility = View.VISIBLE
                }
            })
        }
    }

    fun onPlayClick() {
        clickStart()
    }


    /**
     * Replaces the parent's double-click behaviour; with no listener set, a double click does
     * nothing.
     */
    override fun onScreenDoubleClick() {

        if(listener!=null){
            listener!!.onDoubleClick()
        }

    }
    /**
     * 设置播放器的监听器。
     */
    fun setOnListener(listener: VideoEventListener) {
        this.listener = listener
    }



    fun setDetail(detail: Boolean) {
        detailP = detail
    }
    /**
     * Takes effect at the next completion, since onCompletion reads repeat only then.
     */
    fun setRepeat(isRepeat:Boolean){
        repeat = isRepeat
    }
}
