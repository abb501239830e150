/*
 * Receives the profile reply for PersonalSpaceActivity: each response goes to
 * TokenManager.dealStatus together with a MeInfoStatusCallback built from this observer and that
 * response, while a failure switches the activity's state layout to type 4.
 */
package com.fenvino.videoid.activity;

import com.fenvino.android.entity.MeInfoEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class MeInfoObserver extends MylObserver<MeInfoEntity, MRequest> {
    final PersonalSpaceActivity activity;
    /**
     * Carries the isFirstCreate flag from getMeData; it is false after returning from the edit
     * screen.
     */
    final boolean refresh;
    MeInfoObserver(PersonalSpaceActivity activity, boolean refresh) {
        super();
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        activity.stateLayout.setErrorType(4);
    }

    @Override
    public void onSubscribe(Disposable dd) {
        super.onSubscribe(dd);
    }

    @Override
    public void onNext(MbaseResponse<MeInfoEntity> listEntity) {
        super.onNext(listEntity);

        TokenManager.INSTANCE.dealStatus(listEntity, activity, new MeInfoStatusCallback(this, listEntity));
    }

    @Override
    public void onComplete() {

    }

    @Override
    public MRequest onType() {
        // Tags the request with the profile service name.
        return new MRequest("fenvino_service_space_getInfo");
    }
}
