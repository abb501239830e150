/*
 * Shows one full-screen ad, either a locally stored video or an image, with a tappable "跳过" skip
 * countdown, and reports taps and the end of the ad through an OnAdListener. An adType of "1"
 * selects the video path in onCreate, onClick and the timer callback. Any other value selects the
 * image path. onCreate finds the views, starts playback or loads the image, then starts the
 * countdown. For image ads the countdown's end reports finish. For video ads finish comes instead
 * from playback completing, failing, or the skip tap. The listener should be set before the popup
 * is shown, because every callback reads adListener directly.
 */
package com.fenvino.android.ui.ad;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.jzvd.Jzvd;

import com.lxj.xpopup.impl.FullScreenPopupView;
import com.fenvino.android.entity.AdEntity;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.shortvideo.AdVideo;
import com.fenvino.android.shortvideo.VideoPlayListener;
import com.fenvino.android.utils.ImageLoader;

import me.fenvino.android.utils.FileUtils2;
import me.fenvino.android.utils.StringUtils;

public class AdShowView extends FullScreenPopupView implements View.OnClickListener {

    private ImageView adImage;

    private ImageView videoCover;

    private AdVideo adVideo;

    private CountDownTimer countDownTimer;

    private TextView countDownText;

    private OnAdListener adListener;

    private AdEntity.AdRes adRes;

    public AdShowView(@NonNull Context context, AdEntity.AdRes adRes) {
        super(context);
        this.adRes = adRes;
    }

    private void showCountDown() {
        // Cancels any running timer first so that calling this again never leaves two timers
        // updating the same text.
        stopCountDown();
        // The duration string is rounded to whole seconds, so "3.6" gives 4. A result of 0 falls
        // back to a 5-second countdown.
        int time = Math.round(StringUtils.parseFloat(adRes.getDuration()));
        if (time == 0) {
            time = 5;
        }
        countDownText.setText("跳过 " + time);
        // The extra 500 ms keeps the first tick's integer division at the full value. For time 5
        // the total is 5500, the first tick reads 5500/1000 = 5 rather than 4, and later ticks
        // show 4, 3, 2, 1.
        countDownTimer = new CountDownTimer(time * 1000 + 500, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                countDownText.setText("跳过 " + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                //视频广告不走倒计时结束回调，由视频播放完成回调代替
                if (!"1".equals(adRes.getAdType())) {
                    if (adListener != null) {
                        adListener.onFinish();
                    }
                }
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onClick(View v) {
        // Disabling the tapped view stops a fast double tap from firing the listener twice.
        v.setEnabled(false);
        switch (v.getId()) {
            // Skip reports finish at once, pauses a playing video ad and cancels the timer so the
            // timer's own finish cannot follow.
            case R.id.tv_time:
                if (adListener != null) {
                    adListener.onFinish();
                }
                if ("1".equals(adRes.getAdType())) {
                    //视频
                    Jzvd.goOnPlayOnPause();
                }
                stopCountDown();
                break;
            // The image tap only acts when jumpType is "1". It stops the countdown and hands the
            // ad to the listener, leaving dismissal to the listener.
            case R.id.image: {
                //立即进入
                if ("1".equals(adRes.getJumpType())) {
                    stopCountDown();
                    if (adListener != null) {
                        adListener.click(adRes);
                    }
                }
                break;
            }
            // Same as the image tap, but it also pauses playback and dismisses the popup itself.
            case R.id.video_cover: {
                //立即进入
                if ("1".equals(adRes.getJumpType())) {
                    stopCountDown();
                    Jzvd.goOnPlayOnPause();
                    if (adListener != null) {
                        adListener.click(adRes);
                    }
                    dismiss();
                }
                break;
            }
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The views exist only after super.onCreate has inflated pop_ad_full, so these lookups
        // must come after it.
        adImage = findViewById(R.id.image);
        countDownText = findViewById(R.id.tv_time);
        adVideo = findViewById(R.id.video);
        videoCover = findViewById(R.id.video_cover);
        videoCover.setOnClickListener(this);
        countDownText.setOnClickListener(this);
        adImage.setOnClickListener(this);
        // Video path: the image is hidden but keeps its space, and the local file at getLocalUrl
        // is played.
        if ("1".equals(adRes.getAdType())) {
            adImage.setVisibility(INVISIBLE);
            adVideo.setUp(adRes.getLocalUrl(), "");
            Jzvd.setVideoImageDisplayType(2);
            adVideo.setDetailP(true);
            // A playback error ends the ad through the listener and deletes the local file at
            // getLocalUrl.
            adVideo.setOnPlayerErrorListener(new AdVideo.PlayerErrorListener() {
                @Override
                public void onError() {
                    if (adListener != null) {
                        adListener.onFinish();
                    }
                    //播放失败时删除本地文件
                    FileUtils2.deleteFile(adRes.getLocalUrl());
                }
            });
            adVideo.startVideo();

            adVideo.setOnListener(new VideoPlayListener() {
                @Override
                public void onPreparing() {
                    // The skip text and tappable cover appear only once the player starts
                    // preparing.
                    countDownText.setVisibility(View.VISIBLE);
                    videoCover.setVisibility(View.VISIBLE);
                }

                @Override
                public void onComplete() {
                    //播放完成后回调结束
                    if (adListener != null) {
                        adListener.onFinish();
                    }
                }

                @Override
                public void onDoubleClick() {

                }
            });
        } else {
            // Image path: the skip text is visible at once and the video view is removed from
            // layout.
            countDownText.setVisibility(View.VISIBLE);
            ImageLoader.loadFull(getContext(), adRes.getLocalUrl(), R.drawable.transport, adImage);
            adVideo.setVisibility(GONE);
        }
        // The countdown runs for both ad types. For video ads its end reports nothing, because the
        // timer's onFinish skips adType "1".
        showCountDown();
    }

    public void setOnAdListener(OnAdListener l) {
        this.adListener = l;
    }

    /**
     * Safe to call repeatedly: the timer is nulled after cancelling, so later calls do nothing.
     */
    public void stopCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopCountDown();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_ad_full;
    }

    public interface OnAdListener {
        void click(AdEntity.AdRes res);

        void onFinish();
    }

}
