/*
 * Extends MylJzvdStd with an iv_play overlay icon: init shows the icon and routes its clicks to
 * b(), and the pause and playing callbacks swap its image. On completion the player seeks back to
 * 0, clicks the start button twice and then hides that button.
 */
package com.fenvino.android.videov

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.fenvino.android.shortvideov.MylJzvdStd
import com.fenvino.common.R

class PreviewJzvd : MylJzvdStd{

    constructor(context: Context?):super(context)
    constructor(context: Context?, attrs: AttributeSet?):super(context,attrs)

    /**
     * Set in init, and the state callbacks read it, so they depend on init having run first.
     */
    private lateinit var ivPlay : ImageView

    override fun init(context: Context?) {
        super.init(context)
        ivPlay = findViewById(R.id.iv_play)
        ivPlay.visibility = View.VISIBLE
        ivPlay.setOnClickListener {
            b()
        }
    }

    override fun onCompletion() {
        // rewind to the beginning
        mediaInterface.seekTo(0)
        startButton.performClick()
        startButton.performClick()
        startButton.visibility = View.GONE
    }

    override fun onStatePause() {
        super.onStatePause()
        ivPlay.setImageResource(R.drawable.icon_v_pause)
    }

    override fun onStatePlaying() {
        super.onStatePlaying()
        ivPlay.setImageResource(R.drawable.icon_v_play)
    }
}
