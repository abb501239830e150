/*
 * Receives the business-applet list for PersonalCenterActivity and stops its pull-to-refresh when
 * the stream completes or fails. Each response goes through TokenManager.dealStatus, which either
 * asks for a retry through onRequest, running getData again with the same index, or accepts it
 * through onSuccess, which hands the response to dealData to append rows.
 */
package com.fenvino.videoid.activity;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.MyAppletsEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class AppletsObserver extends MylObserver<List<MyAppletsEntity.Applets>, MRequest> {

    final PersonalCenterActivity activity;
    /**
     * Only passed back to getData on retry.
     */
    final int index;
    AppletsObserver(PersonalCenterActivity activity, int index){
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onComplete() {
        // refreshLayout is package-private in the activity so this observer can reach it.
        activity.refreshLayout.finishRefresh();

    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        activity.refreshLayout.finishRefresh();

    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);

    }

    @Override
    public void onNext(MbaseResponse<List<MyAppletsEntity.Applets>> response) {
        TokenManager.INSTANCE.dealStatus(response, activity, new RequestCallback() {
            @Override
            public void onRequest() {
                activity.getData(index);
            }

            @Override
            public void onSuccess() {
                activity.dealData(response);
            }
        });

    }


    @Override
    public MRequest onType() {
        return new MRequest("fenvino_pass_applet_businessApplet");
    }
}
