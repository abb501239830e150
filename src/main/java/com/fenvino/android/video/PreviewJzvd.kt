/*
 * Extends MylJzvdStd with an iv_play image that stays visible and mirrors playback state. init
 * finds the image and routes taps to clickStart(). The pause and playing callbacks swap its icon after the
 * superclass has handled the state. On completion, the player seeks back through its mediaInterface, clicks the
 * start button twice and then hides it.
 */
package com.fenvino.android.video

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.fenvino.android.qiyin.R
import com.fenvino.android.shortvideo.MylJzvdStd

class PreviewJzvd : MylJzvdStd {

    private lateinit var ivPlay: ImageView

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    /**
     * findViewById runs after super.init, so the inflated layout already holds iv_play when it is
     * looked up.
     */
    override fun init(context: Context?) {
        super.init(context)
        // ivPlay is lateinit and assigned only here, so the state callbacks below depend on init
        // having run first.
        ivPlay = findViewById(R.id.iv_play)
        ivPlay.visibility = View.VISIBLE
        ivPlay.setOnClickListener {
            clickStart()
        }
    }

    override fun onCompletion() {
        // Rewind to the start, toggle the start button twice, then hide it
        mediaInterface.seekTo(0)
        startButton.performClick()
        startButton.performClick()
        (startButton as View).visibility = View.GONE
    }

    override fun onStatePause() {
        super.onStatePause()
        // The paused state shows icon_v_pause, and onStatePlaying shows icon_v_play.
        ivPlay?.setImageResource(R.drawable.icon_v_pause)
    }

    override fun onStatePlaying() {
        super.onStatePlaying()
        ivPlay?.setImageResource(R.drawable.icon_v_play)
    }

}
