package com.fenvino.videoid.activity;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.MeInfoEntity;

import me.fenvino.android.http.MbaseResponse;

/**
 * TokenManager's callback for the profile reply of PersonalSpaceActivity: shows the profile and,
 * on the screen's first load, the first page of its posts; or asks for the profile again.
 */
class MeInfoStatusCallback implements RequestCallback {
    final MeInfoObserver observer;
    final MbaseResponse<MeInfoEntity> response;

    MeInfoStatusCallback(MeInfoObserver observer, MbaseResponse<MeInfoEntity> response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        observer.activity.getMeData(observer.refresh);
    }

    @Override
    public void onSuccess() {
        observer.activity.stateLayout.setErrorType(4);
        observer.activity.dealMeData(response.getData());
        if (observer.refresh) {
            observer.activity.getSpaceData(1);
        }
    }
}
