/*
 * Short-video player built on MylJzvdStd that hides the standard controls and reports play
 * statistics. setUp records the resource id and sends an opening report, and onStatePlaying
 * captures the duration. computePalyCount sends the percentage watched when the source is
 * switched, the app goes to the background, or the player is destroyed. detailP chooses between
 * the parent's control layout and a minimal one, and repeat decides whether completion loops. Taps
 * and state changes are passed on to an optional VideoPlayListener.
 */
package com.fenvino.android.shortvideo

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import cn.jzvd.JZDataSource
import cn.jzvd.Jzvd
import me.fenvino.android.entity.PlayResEntity
import com.fenvino.android.entity.YCMusicReq
import com.fenvino.android.qiyin.R
import com.fenvino.android.video.request.PlayCountRequester

open class JzvdStdTikTok : MylJzvdStd {
    /**
     * True keeps the parent's control layout and the pause poster; false makes a tap toggle
     * playback and keeps the controls hidden.
     */
    var detailP: Boolean = false
    var currentId: String? = ""
    var listener: VideoPlayListener? = null
    /**
     * Holds the current resource id and a flag that marks the view as already reported after
     * backgrounding.
     */
    private var playRes = PlayResEntity()
    /**
     * Starts at 1 so a percentage computed before playback cannot divide by zero; onStatePlaying
     * replaces it.
     */
    private var videoDuration = 1L
    private var repeat: Boolean? = true

    constructor(context: Context?) : super(context) {}
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {}

    private fun playCount(idStr: String?, per: String?, type: String?) {
        // Null or empty ids send nothing, which is how an id cleared by onDestory suppresses later
        // reports.
        if (idStr != null && idStr.isNotEmpty()) {
            val playReq = YCMusicReq()
            playReq.playType = type
            playReq.resId = idStr
            playReq.resType = "video"
            playReq.playPercentage = per
            PlayCountRequester().playCount(playReq)
        }
    }

    override fun changeUiToNormal() {
        super.changeUiToNormal()
        bottomContainer.visibility = GONE
        topContainer.visibility = GONE
        titleTextView.visibility = GONE
    }

    /**
     * 计算播放数
     */
    fun computePalyCount() {
        // Skipped when the view was already reported on backgrounding or when no id has been set.
        if (!playRes.isBackGroundUpload && playRes.resId != null) {
            // Example: position 4500 of duration 9000 gives 4500*100/9000 = 50, sent as "50"; a
            // zero duration divides by 1 instead.
            var progress = currentPosition * 100 / (if (videoDuration == 0L) 1L else videoDuration)
            if (progress < 0) {
                progress = 0L
            }
            playCount(playRes.resId, progress.toString(), "1")
        }
    }

    override fun dissmissControlView() {
        // Acts only in states other than 0, 7 and 8; post queues the visibility changes on the
        // view's UI thread.
        if (state != 0
                && state != 8
                && state != 7) {
            post {
                bottomContainer.visibility = INVISIBLE
                topContainer.visibility = INVISIBLE
                startButton.visibility = INVISIBLE
                posterImageView.visibility = INVISIBLE
                if (popupWindow != null) {
                    popupWindow!!.dismiss()
                }
                if (screen != 2) {
                    bottomProgressBar.visibility = VISIBLE
                }
            }
        }
    }

    fun getRepeat(): Boolean? {
        return repeat
    }

    fun setRepeat(repeat: Boolean?) {
        this.repeat = repeat
    }

    fun setRepeat(repeat: Boolean) {
        this.repeat = repeat
    }

    override fun init(context: Context) {
        super.init(context)
        bottomContainer.visibility = GONE
        currentTimeTextView.visibility = GONE
        totalTimeTextView.visibility = GONE
        fullscreenButton.visibility = GONE
        topContainer.visibility = GONE
        progressBar.visibility = GONE
        loadingProgressBar.visibility = INVISIBLE
        bottomProgressBar.visibility = GONE
        posterImageView.scaleType = ImageView.ScaleType.FIT_CENTER
        backButton.visibility = GONE
        batteryLevel.visibility = GONE
        titleTextView.visibility = GONE
        // Jzvd.WIFI_TIP_DIALOG_SHOWED is a static flag, so setting it affects every player instance.
        Jzvd.WIFI_TIP_DIALOG_SHOWED = true
    }

    fun onBackGroud() {
        // The report is sent before the flag is set, so any later call does nothing until
        // onStatePlaying or setUp clears the flag.
        computePalyCount()
        playRes.isBackGroundUpload = true
    }

    override fun onClickUiToggle() {
        super.onClickUiToggle()
        if (!detailP) {
            // Outside detail mode, a tap on the video acts as play/pause through the start button.
            startButton.performClick()
            bottomContainer.visibility = GONE
            topContainer.visibility = GONE
            titleTextView.visibility = GONE
        } else {
            progressBar.visibility = VISIBLE
            totalTimeTextView.visibility = VISIBLE
        }
    }

    override fun onCompletion() {
        // Throws if repeat was set to null through the nullable setter.
        if (repeat!!) {
            mediaInterface.seekTo(10)
            isCompleted = true
            loadingProgressBar.visibility = INVISIBLE
            startButton.performClick()
            startButton.performClick()
            startButton.visibility = INVISIBLE
        } else {
            startButton.performClick()
            startButton.visibility = VISIBLE
        }
        // Both branches report 100 percent, whether or not playback loops.
        playCount(playRes.resId, "100", "1")
    }

    fun onDestory() {
        computePalyCount()
        // Clearing the id makes every later report from this instance a no-op until setUp assigns
        // a new one.
        playRes.resId = ""
    }

    override fun onNetError() {
        super.onNetError()
        loadingProgressBar.visibility = VISIBLE
    }

    fun onPlayClick() {
        startVideo()
    }

    override fun onProgress(progress: Int, position: Long, duration: Long) {
        super.onProgress(progress, position, duration)
    }

    override fun onScreenDoubleClick() {
        if (listener != null) {
            listener!!.onDoubleClick()
        }
    }

    override fun onStateError() {
        super.onStateError()
        backButton.visibility = GONE
        batteryLevel.visibility = GONE
        titleTextView.visibility = GONE
    }

    override fun onStateNormal() {
        super.onStateNormal()
        startButton.visibility = VISIBLE
        if (detailP) {
            posterImageView.visibility = VISIBLE
        }
    }

    override fun onStatePause() {
        super.onStatePause()
        if (detailP) {
            posterImageView.visibility = VISIBLE
        }
    }

    override fun onStatePlaying() {
        super.onStatePlaying()
        // Entering playback allows reporting again after a background report.
        playRes.isBackGroundUpload = false
        // Reads the parent's duration when playback starts; computePalyCount divides by this
        // value.
        videoDuration = duration
        if (listener != null) {
            listener!!.onPreparing()
        }
    }

    override fun onStatePreparing() {
        super.onStatePreparing()
    }

    override fun reset() {
        super.reset()
    }

    override fun setAllControlsVisiblity(
            clarityVisibility: Int,
            clarityArrowVisibility: Int,
            posterImageViewVisibility: Int,
            topContainerVisibility: Int,
            coverVisibility: Int,
            bottomProgressBarVisibility: Int,
            retryLayoutVisibility: Int) {
        if (detailP) {
            super.setAllControlsVisiblity(clarityVisibility, clarityArrowVisibility, posterImageViewVisibility, topContainerVisibility, coverVisibility, bottomProgressBarVisibility, retryLayoutVisibility)
        } else {
            // Minimal layout: the start button follows the poster argument, and the loading
            // indicator follows the top-container argument through showloadingDelayed.
            topContainer.visibility = GONE
            bottomContainer.visibility = GONE

            startButton.visibility = posterImageViewVisibility
            showloadingDelayed(topContainerVisibility)
            posterImageView.visibility = INVISIBLE
            bottomProgressBar.visibility = VISIBLE
            mRetryLayout.visibility = retryLayoutVisibility
            backButton.visibility = GONE
        }
    }

    fun setDetail(detailP: Boolean) {
        this.detailP = detailP
    }

    fun setOnListener(d: VideoPlayListener?) {
        listener = d
    }

    override fun setUp(url: String, playKey: String) {
        val jzDataSource = JZDataSource(url, "")
        // Reports the previous video's percentage before its id is overwritten, so switching
        // sources closes out the old view.
        computePalyCount()
        playRes.resId = playKey
        playRes.isBackGroundUpload = false
        isCompleted = false
        // Always plays through JZMediaIjk, with an empty title and screen index 0.
        super.setUp(jzDataSource, 0, JZMediaIjk::class.java)
        // Sends type "0" with percentage 0 for the new resource, unlike the type "1" reports.
        playCount(playKey, 0.toString(), "0")
    }

    override fun showWifiDialog() {
        // No mobile-network warning dialog for this player.
    }

    override fun updateStartImage() {

        // In state 5 the pause image is set only in detail mode; the replay text is hidden in
        // every branch.
        if (state == 5) {
            startButton.visibility = View.VISIBLE
            if (detailP) {
                startButton.setImageResource(R.drawable.jz_click_pause_selector)
            }
            replayTextView.visibility = View.GONE
        } else if (state == 8) {
            startButton.visibility = View.INVISIBLE
            replayTextView.visibility = View.GONE
        } else if (state == 7) {
            startButton.visibility = View.VISIBLE
            replayTextView.visibility = View.GONE
        } else {
            startButton.setImageResource(R.drawable.jz_click_play_selector)
            replayTextView.visibility = View.GONE
        }
    }

    override fun setUp(url: String, title: String, screen: Int, jzMediaInterface: Class<*>) {
        // Clears the completion flag so a new source does not start out marked as completed.
        isCompleted = false
        super.setUp(url, title, screen, jzMediaInterface)
    }
}
