/*
 * Customizes a short-video player view: it hides most of the stock controls, loops or stops when a
 * video ends, and sends play reports through PlayCountApi. The detailPage flag splits the
 * behavior: when false, requested control visibility is overridden and a tap toggles playback, and
 * when true, the parent's control handling is kept. The reporting methods share playResEntity.
 * setUp reports the previous video's progress before storing the new id and sending a start
 * report. onBackGroud and onDestory send a final report, and the background flag blocks repeat
 * reports until onStatePlaying clears it.
 */
package com.fenvino.android.shortvideov

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import cn.jzvd.JZDataSource
import cn.jzvd.Jzvd
import me.fenvino.android.entity.PlayResEntity
import com.fenvino.android.entity.YCMusicReq
import com.fenvino.android.videov.api.PlayCountApi
import com.fenvino.common.R

class JzvdStdTikTok : MylJzvdStd {
    private var detailPage = false
    private var listener: TikTokListener? = null
    /**
     * Read by onCompletion to choose between looping and stopping; it starts as true.
     */
    private var repeat: Boolean? = true
    /**
     * Starts at 1 and is refreshed from getDuration() each time playback enters the playing state;
     * computePalyCount divides by it.
     */
    private var duration: Long = 1
    /**
     * Holds the id being reported and the background flag that makes computePalyCount return
     * early.
     */
    private var playResEntity: PlayResEntity = PlayResEntity()
    var currentId: String? = ""

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    override fun init(context: Context) {
        super.init(context)
        // Hides the stock chrome so only the video and poster show.
        bottomContainer.visibility = View.GONE
        currentTimeTextView.visibility = View.GONE
        totalTimeTextView.visibility = View.GONE
        fullscreenButton.visibility = View.GONE
        topContainer.visibility = View.GONE
        progressBar.visibility = View.GONE
        loadingProgressBar.visibility = View.INVISIBLE
        bottomProgressBar.visibility = View.GONE
        // FIT_CENTER shows the whole poster at its own aspect ratio.
        posterImageView.scaleType = ImageView.ScaleType.FIT_CENTER
        backButton.visibility = View.GONE
        batteryLevel.visibility = View.GONE
        titleTextView.visibility = View.GONE
        Jzvd.WIFI_TIP_DIALOG_SHOWED = true
    }

    override fun onProgress(progress: Int, position: Long, duration: Long) {
        super.onProgress(progress, position, duration)
    }

    override fun changeUiToNormal() {
        super.changeUiToNormal()
        bottomContainer.visibility = View.GONE
        topContainer.visibility = View.GONE
        titleTextView.visibility = View.GONE
    }

    override fun onStateNormal() {
        super.onStateNormal()
        if (detailPage) {
            posterImageView.visibility = View.VISIBLE
        }
    }

    override fun onStatePreparing() {
        super.onStatePreparing()
    }

    override fun onStatePlaying() {
        super.onStatePlaying()
        // Clears the background flag so reports work again after a return from onBackGroud, and
        // caches the duration that percentages are computed against.
        playResEntity.setBackGroundUpload(false)
        duration = getDuration()
        listener?.onPreparing()
    }

    override fun onStatePause() {
        super.onStatePause()
        if (detailPage) {
            posterImageView.visibility = View.VISIBLE
        }
    }

    override fun onStateError() {
        super.onStateError()
        backButton.visibility = View.GONE
        batteryLevel.visibility = View.GONE
        titleTextView.visibility = View.GONE
    }

    override fun onCompletion() {
        // When looping, it seeks back, sets loopReplay and clicks start twice. When not looping,
        // it clicks start once. Both branches hide the start button afterwards.
        if (repeat!!) {
            mediaInterface.seekTo(10)
            loopReplay = true
            loadingProgressBar.visibility = View.INVISIBLE
            startButton.performClick()
            startButton.performClick()
            startButton.visibility = View.INVISIBLE
        } else {
            startButton.performClick()
            startButton.visibility = View.INVISIBLE
        }
        // Every completion is reported as percentage 100 with play type 1, whether or not the
        // video loops.
        playCount(playResEntity.getResId(), "100", "1")
    }

    override fun reset() {
        super.reset()
    }

    override fun onNetError() {
        super.onNetError()
        loadingProgressBar.visibility = View.VISIBLE
    }

    override fun showWifiDialog() {}

    override fun dissmissControlView() {
        // The hiding is skipped in states 0, 7 and 8. Otherwise it is posted, so it runs on the
        // view's thread after the current work finishes.
        if (state != 0
            && state != 8
            && state != 7
        ) {
            post {
                bottomContainer.visibility = View.INVISIBLE
                topContainer.visibility = View.INVISIBLE
                startButton.visibility = View.INVISIBLE
                posterImageView.visibility = View.INVISIBLE
                u0?.dismiss()
                // When screen is 2, bottomProgressBar keeps whatever visibility it already had.
                if (screen != 2) {
                    bottomProgressBar.visibility = View.GONE
                }
            }
        }
    }

    override fun setAllControlsVisiblity(
        topCon: Int,
        bottomCon: Int,
        startCon: Int,
        loadingCon: Int,
        posterCon: Int,
        bottomProCon: Int,
        retryCon: Int
    ) {
        // On the detail page the caller's requested visibilities go straight to the parent.
        if (detailPage) {
            super.setAllControlsVisiblity(
                topCon,
                bottomCon,
                startCon,
                loadingCon,
                posterCon,
                bottomProCon,
                retryCon
            )
        } else {
            // Outside the detail page every requested value is ignored except retryCon, so only
            // the retry layout can appear.
            topContainer.visibility = View.GONE
            bottomContainer.visibility = View.GONE
            startButton.visibility = View.INVISIBLE
            loadingProgressBar.visibility = View.GONE
            posterImageView.visibility = View.INVISIBLE
            bottomProgressBar.visibility = View.GONE
            mRetryLayout.visibility = retryCon
            backButton.visibility = View.GONE
        }
    }

    override fun onClickUiToggle() {
        super.onClickUiToggle()
        // Outside the detail page, a tap toggles playback through the start button and then hides
        // the bars that the parent toggle may have shown.
        if (!detailPage) {
            startButton.performClick()
            bottomContainer.visibility = View.GONE
            topContainer.visibility = View.GONE
            titleTextView.visibility = View.GONE
        } else {
            progressBar.visibility = View.VISIBLE
            totalTimeTextView.visibility = View.VISIBLE
        }
    }

    private fun playCount(resId: String?, percentage: String?, playType: String?) {
        // Null or empty ids send nothing, so a cleared resId silently stops reporting.
        if (resId.isNullOrEmpty()) {
            return
        }
        val playCountApi = PlayCountApi()
        val musicReq = YCMusicReq()
        musicReq.setPlayType(playType)
        musicReq.setResId(resId)
        musicReq.setResType("video")
        musicReq.setPlayPercentage(percentage)
        playCountApi.playCount(musicReq)
    }

    // Reports how much of the current video has been played, as a percentage
    fun computePalyCount() {
        if (playResEntity.isBackGroundUpload()) return
        if (playResEntity.getResId() == null) return
        // The divisor falls back to 1 when duration is 0. Integer division truncates, so M of
        // 30000 against a duration of 120000 gives 25, and M of 119999 against the same duration
        // gives 99. A negative result is clamped to 0.
        var percentage: Long = M * 100 / if (duration == 0L) 1L else duration
        percentage = if (percentage < 0) 0 else percentage
        playCount(playResEntity.getResId(), percentage.toString(), "1")
    }

    override fun setUp(url: String?, resId: String?) {
        val jzDataSource = JZDataSource(url, "")
        // Must run before resId is replaced, so the final percentage is credited to the previous
        // video.
        computePalyCount()
        playResEntity.setResId(resId)
        // A new video starts with reporting enabled, even if the last one was sent to the
        // background.
        playResEntity.setBackGroundUpload(false)
        loopReplay = false
        super.setUp(jzDataSource, 0, TikTokMediaPlayer::class.java)
        // Start report for the new video, sent as percentage 0 with play type 0.
        playCount(resId, "0", "0")
    }

    override fun setUp(url: String?, vId: String?, screen: Int, jzvdClass: Class<*>) {
        // Resets loopReplay, as the other setUp does, so a loop left over from the last source
        // does not carry over.
        loopReplay = false
        super.setUp(url, vId, screen, jzvdClass)
    }

    fun setDetail(detail: Boolean) {
        detailPage = detail
    }

    override fun updateStartImage() {
        // In state 5 the button is shown, with the pause image only on the detail page. State 8
        // hides the button and state 7 shows it. Any other state switches to the play image but
        // leaves the button's visibility as it was.
        if (state == 5) {
            startButton.visibility = View.VISIBLE
            if (detailPage) {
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

    fun onDestory() {
        computePalyCount()
        // Blanking the id after the final report means later reports for this view return early in
        // playCount.
        playResEntity.setResId("")
    }

    fun setOnListener(listener: TikTokListener?) {
        this.listener = listener
    }

    fun onPlayClick() {
        this.clickStart()
    }

    public override fun onScreenDoubleClick() {
        listener?.onDoubleClick()
    }

    fun onBackGroud() {
        computePalyCount()
        // The flag is set after the report so that onDestory or the next setUp does not count the
        // same playback twice.
        playResEntity.setBackGroundUpload(true)
    }

    fun getDetailP(): Boolean {
        return detailPage
    }

    fun setDetailP(detail: Boolean) {
        detailPage = detail
    }

    fun getListener(): TikTokListener? {
        return listener
    }

    fun setListener(listener: TikTokListener?) {
        this.listener = listener
    }

    fun getRepeat(): Boolean? {
        return repeat
    }

    fun setRepeat(repeat: Boolean?) {
        this.repeat = repeat
    }

    /**
     * Non-null overload next to the nullable setter; both write the same field.
     */
    fun setRepeat(repeat: Boolean) {
        this.repeat = repeat
    }
}
