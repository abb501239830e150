/*
 * Wraps the streaming engine held in the streamer field and adapts it to the app. prepare builds
 * the engine's configuration from fixed video settings and the current screen orientation, and
 * returns the engine's own prepare result. The listener setters store the app's callbacks and
 * register this class with the engine, so the engine's connection and video-size events are
 * forwarded through the overridden methods. The streaming flag keeps repeated startStreaming or
 * stopStreaming calls from reaching the engine twice in a row.
 */
package com.fenvino.livebroadcast.stream;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import g.a.a.a.d;
import g.a.a.c.h_2;

public class LiveStreamer implements me.lake.librestreaming.core.n.a, me.lake.librestreaming.core.n.c_2 {

    protected d streamer;
    protected ConnectionListener connectionListener;
    protected VideoChangeListener videoChangeListener;
    /**
     * Set only by startStreaming and stopStreaming, not by connection results, so a failed open
     * still leaves it true until stopStreaming runs.
     */
    protected boolean streaming = false;

    public LiveStreamer()
    {
        streamer = new g.a.a.a.d();
    }

    /**
     * 释放资源
     */
    public void destroy(){
        streamer.destroy();
    }

    public h_2 getVideoSize(){
        return streamer.getVideoSize();
    }


    @Override
    public void onCloseConnectionResult(int result) {
        // Connection events are dropped silently while no ConnectionListener has been set, or
        // after it was set to null.
        if(connectionListener != null){
            connectionListener.onCloseConnectionResult(result);
        }
    }

    @Override
    public void onOpenConnectionResult(int result) {
        if(connectionListener != null){
            connectionListener.onOpenConnectionResult(result);
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        if(videoChangeListener != null){
            videoChangeListener.onVideoSizeChanged(width, height);
        }
    }

    @Override
    public void onWriteError(int error) {
        if(connectionListener != null){
            connectionListener.onWriteError(error);
        }
    }

    public boolean prepare(Activity activity){
        g.a.a.c.d config = g.a.a.c.d.obtain();
        config.setFilterMode(1);
        config.setTargetVideoSize(new h_2(1280, 720));
        // 2600 * 1024 gives 2,662,400 for the bit rate setting.
        config.setBitRate(2600 * 1024);
        config.setVideoFPS(30);
        config.setVideoGOP(1);
        config.setRtmpAddr("rtmp://stream.example:1936/live?playPath=20240401&store=1/666");
        config.setRenderingMode(2);
        config.setDefaultCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);

        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        // One CameraInfo is reused: the front orientation is copied into an int before the second
        // call overwrites the object with the back camera's data.
        Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, cameraInfo);
        int frontCameraOrientation = cameraInfo.orientation;
        Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, cameraInfo);
        int backCameraOrientation = cameraInfo.orientation;

        // 设置竖屏
        if(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            config.setFrontCameraDirectionMode(1
                    | (frontCameraOrientation == 90 ? 128 : 32));
            config.setBackCameraDirectionMode(backCameraOrientation == 90 ? 32 : 128);
        }else{
            config.setBackCameraDirectionMode(backCameraOrientation == 90 ? 16 : 64);
            config.setFrontCameraDirectionMode((frontCameraOrientation == 90 ? 64 : 16)
                    | 1);
        }

        return streamer.prepare(config);
    }

    /**
     * Registering this object instead of the caller's listener lets the null checks in the
     * forwarding methods apply, so passing null stops forwarding while this class stays
     * registered.
     */
    public void setConnectionListener(ConnectionListener connectionListener) {
        this.connectionListener = connectionListener;
        streamer.setConnectionListener(this);
    }

    /**
     * Passes the address straight to the engine, separately from the address prepare puts into the
     * config.
     */
    public void setLiveAddress(String liveAddress){
        streamer.setRtmpAddr(liveAddress);
    }

    public void setVideoChangeListener(VideoChangeListener videoChangeListener) {
        this.videoChangeListener = videoChangeListener;
        streamer.setVideoChangeListener(this);
    }

    public void startPreview(SurfaceTexture surfaceTexture, int width, int height){
        streamer.startPreview(surfaceTexture,width,height);
    }

    /**
     * Repeated calls are ignored until stopStreaming clears the flag.
     */
    public void startStreaming(){
        if(!streaming){
            streamer.startStreaming();
            streaming = true;
        }
    }

    public void stopPreview(boolean releaseTexture){
        streamer.stopPreview(releaseTexture);
    }

    public void stopStreaming(){
        if(streaming){
            streamer.stopStreaming();
            streaming = false;
        }
    }

    public void swapCamera(){
        streamer.swapCamera();
    }

    public void updatePreview(int width, int height){
        streamer.updatePreview(width,height);
    }

    public void setHardVideoFilter(g.a.a.b.a.a hardVideoFilter){
        streamer.setHardVideoFilter(hardVideoFilter);
    }
}
