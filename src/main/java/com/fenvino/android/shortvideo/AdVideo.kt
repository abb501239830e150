/*
 * Advertisement player that keeps every JzvdStdTikTok control hidden. Completion and errors go to
 * listeners, and there is no looping or 100 percent report on completion. All visibility requests
 * are forced to GONE. A tap still reaches the parent's toggle, which can click play/pause, before
 * the controls are hidden again.
 */
package com.fenvino.android.shortvideo

import android.content.Context
import android.util.AttributeSet

class AdVideo : JzvdStdTikTok {
    var onPlayerErrorListener: PlayerErrorListener? = null

    constructor(context: Context?) : super(context) {}
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {}

    override fun init(context: Context) {
        super.init(context)
        startButton.visibility = GONE
        bottomProgressBar.visibility = GONE
    }

    override fun onClickUiToggle() {
        super.onClickUiToggle()
        startButton.visibility = GONE
        bottomContainer.visibility = GONE
        topContainer.visibility = GONE
        titleTextView.visibility = GONE
        bottomProgressBar.visibility = GONE
    }

    /**
     * Replaces the parent's looping and play-count report entirely; the only action is the
     * listener's onComplete.
     */
    override fun onCompletion() {
        if (listener != null) {
            listener!!.onComplete()
        }
    }

    override fun onError(what: Int, extra: Int) {
        super.onError(what, extra)
        // The loading spinner is hidden before the error listener runs, so a failed ad does not
        // keep showing progress.
        loadingProgressBar?.visibility = INVISIBLE
        if (onPlayerErrorListener != null) {
            onPlayerErrorListener!!.onError()
        }
    }

    override fun setAllControlsVisiblity(clarityVisibility: Int, clarityArrowVisibility: Int, posterImageViewVisibility: Int, topContainerVisibility: Int, coverVisibility: Int, bottomProgressBarVisibility: Int, retryLayoutVisibility: Int) {
        // Ignores every argument, so neither the parent's detail layout nor the minimal layout can
        // reveal a control.
        super.setAllControlsVisiblity(GONE, GONE, GONE, GONE, GONE, GONE, GONE)
    }

    interface PlayerErrorListener {
        fun onError()
    }
}
