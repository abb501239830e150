/*
 * Turns a JzvdStd player into a bare preview. Init hides the bars, time labels, fullscreen button
 * and spinners, and leaves the bottom progress bar showing. Later overrides hide the bars again
 * after the base class changes them. A tap toggles playback through the start button instead of
 * showing controls.
 */
package com.fenvino.android.videov.videoweight

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import cn.jzvd.JzvdStd
import com.fenvino.common.R

class PrevieVideo:JzvdStd {
    constructor(context: Context?) : super(context)
    constructor(
        context: Context?,
        attrs: AttributeSet?,
    ) : super(context, attrs)


     /**
      * Sets the start button from state. For 5 and 7 the play icon is shown, and for 8 the button is
      * made invisible. For any other value only the icon is set and the button keeps its current
      * visibility. The replay text is hidden in every case.
      */
     override fun updateStartImage() {

        if (state == 5) {
            startButton.setVisibility(View.VISIBLE)
            startButton.setImageResource(R.drawable.tiktok_play_tiktok)
            startButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE)
            replayTextView.setVisibility(View.GONE)
        } else if (state == 8) {
            startButton.setVisibility(View.INVISIBLE)
            replayTextView.setVisibility(View.GONE)
        } else if (state == 7) {
            startButton.setVisibility(View.VISIBLE)
            startButton.setImageResource(R.drawable.tiktok_play_tiktok)
            startButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE)
            replayTextView.setVisibility(View.GONE)
        } else {
            startButton.setImageResource(R.drawable.tiktok_play_tiktok)
            startButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE)
            replayTextView.setVisibility(View.GONE)
        }
    }
    override fun init(context: Context?) {
        super.init(context)

        bottomContainer.visibility=View.GONE
        currentTimeTextView.visibility=View.GONE
        totalTimeTextView.visibility=View.GONE
        fullscreenButton.visibility=View.GONE
        topContainer.visibility=View.GONE
        progressBar.visibility=View.GONE
        loadingProgressBar.visibility=View.GONE

        bottomProgressBar.visibility=View.VISIBLE
        posterImageView.scaleType=ImageView.ScaleType.FIT_CENTER
        backButton.visibility= GONE
        batteryLevel.visibility= GONE


    }

    /**
     * Acts only when state is not 0, 8 or 7. The hiding is posted, so it runs later on the view's
     * message queue. The bottom progress bar is hidden as well unless screen equals 2.
     */
    override fun dissmissControlView() {
        if (state != 0
            && state != 8
            && state != 7) {
            post {
                bottomContainer.visibility= INVISIBLE
                topContainer.visibility= INVISIBLE
                startButton.visibility= INVISIBLE
                if (clarityPopWindow != null) {
                    clarityPopWindow.dismiss()
                }
                if (screen != 2) {
                    bottomProgressBar.visibility= GONE
                }
            }
        }
    }

    override fun onCompletion() {}

    /**
     * Uses the caller's visibility values, with two exceptions whatever the arguments say: the
     * loading spinner is always hidden and the bottom progress bar is always shown.
     */
    override fun setAllControlsVisiblity(topCon: Int, bottomCon: Int, startBtn: Int, loadingPro: Int, posterImg: Int, bottomPro: Int, retryLay: Int) {
        topContainer.visibility=topCon
        bottomContainer.visibility=bottomCon
        startButton.visibility=startBtn
        loadingProgressBar.visibility=View.GONE
        posterImageView.visibility=posterImg
        bottomProgressBar.visibility=View.VISIBLE
        mRetryLayout.visibility=retryLay
    }

    override fun onStateNormal() {
        super.onStateNormal()


    }
    override fun changeUiToNormal() {
        super.changeUiToNormal()
        bottomContainer.visibility=View.GONE
        topContainer.visibility=View.GONE
    }

    override fun onStatePreparing() {
        super.onStatePreparing()

    }

    override fun onStatePlaying() {
        super.onStatePlaying()
        var dr:Long=duration

    }
    override fun onStatePause() {
        super.onStatePause()

    }


    override fun setUp(url: String?, title: String?, screen: Int, mediaInterfaceClass: Class<*>?) {
        super.setUp(url, title, screen, mediaInterfaceClass)

    }

    /**
     * The base toggle runs first. The simulated click then starts or pauses playback, and the bars
     * are hidden last so they stay gone after the toggle.
     */
    override fun onClickUiToggle() {
        super.onClickUiToggle()
        startButton.performClick()
        bottomContainer.visibility=View.GONE
        topContainer.visibility=View.GONE
    }

    /**
     * Hides backButton and batteryLevel again after the base error handling, as init does.
     */
    override fun onStateError() {
        super.onStateError()
        backButton.visibility= GONE
        batteryLevel.visibility= GONE
    }

    override fun onStateAutoComplete() {}
}
