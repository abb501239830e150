/*
 * Holds, in one lazily created instance, the four listeners through which the short-video module
 * talks back to the host app. Each field holds at most one listener of its kind: a setter replaces
 * whatever was there, and passing null clears it. A getter returns null until its setter has run,
 * so every caller must check before calling.
 */
package com.fenvino.videoid;

import com.fenvino.android.entity.VidFindNewEntity;
import com.fenvino.android.entity.VidShareEntity;

/**
 * The listeners the host app registers with the short-video module: the module reports the newest
 * video, a share start or share item click, and the deletion of the user's own video through them.
 */
public class VideoIdSdk {
    private static VideoIdSdk instance;
    /**
     * OnMylVideoIdShareListener carries both the share start and a share item click, while
     * OnMylVidShareItemClickListener carries only the click; the two are set separately.
     */
    private OnMylVideoIdShareListener onMylVideoIdShareListener;
    private OnMylRecentDynamicListener onMylRecentDynamicListener;
    private OnMylVidShareItemClickListener onMylVidShareItemClickListener;
    private OnMylDeleteVideoListener onMylDeleteVideoListener;

    /**
     * Synchronized so that two threads asking at the same time for the first time still share one
     * instance; the listener setters and getters are not synchronized.
     */
    public static synchronized VideoIdSdk getInstance() {
        if (instance == null) {
            instance = new VideoIdSdk();
        }
        return instance;
    }

    public interface OnMylVideoIdShareListener {
        void onShareStart(VidShareEntity entity);

        void onShareItemClick(VidShareEntity entity);
    }

    public interface OnMylRecentDynamicListener {
        void onMylRecentDynamic(VidFindNewEntity entity);
    }

    public interface OnMylVidShareItemClickListener {
        void onShareItemClick(VidShareEntity entity);
    }

    public interface OnMylDeleteVideoListener {
        void onDeleteVideo(String dynamicId);
    }

    public OnMylVideoIdShareListener getOnMylVideoIdShareListener() {
        return onMylVideoIdShareListener;
    }

    public void setOnMylVideoIdShareListener(OnMylVideoIdShareListener listener) {
        this.onMylVideoIdShareListener = listener;
    }

    public OnMylRecentDynamicListener getOnMylRecentDynamicListener() {
        return onMylRecentDynamicListener;
    }

    public void setOnMylRecentDynamicListener(OnMylRecentDynamicListener listener) {
        this.onMylRecentDynamicListener = listener;
    }

    public OnMylVidShareItemClickListener getOnMylVidShareItemClickListener() {
        return onMylVidShareItemClickListener;
    }

    public void setOnMylVidShareItemClickListener(OnMylVidShareItemClickListener listener) {
        this.onMylVidShareItemClickListener = listener;
    }

    public OnMylDeleteVideoListener getOnMylDeleteVideoListener() {
        return onMylDeleteVideoListener;
    }

    public void setOnMylDeleteVideoListener(OnMylDeleteVideoListener listener) {
        this.onMylDeleteVideoListener = listener;
    }
}
