/*
 * Handles one roommateList request for MyRoommateActivity and carries the loadType given to
 * getData. onNext passes the response and a RoomMateResponseHandler bound to this observer to
 * TokenManager.dealStatus. onError and onComplete update the activity's state layout, the
 * load-more switch and the refresh indicators through its shared fields. The observer keeps a
 * direct reference to the activity for as long as the request lives.
 */
package com.fenvino.android.ui.roommate;

import com.fenvino.android.entity.RoomMateEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class RoomMateObserver extends MylObserver<RoomMateEntity, MRequest> {
    final MyRoommateActivity activity;
    final int loadType;

    RoomMateObserver(MyRoommateActivity activity, int loadType) {
        this.activity = activity;
        this.loadType = loadType;


    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_relation_roommateList");
    }

    @Override
    public void onNext(MbaseResponse<RoomMateEntity> roomMateEntityMbaseResponse) {
        super.onNext(roomMateEntityMbaseResponse);
        // The handler gets this observer, and through it the activity and loadType, together with
        // the raw response.
        TokenManager.INSTANCE.dealStatus(roomMateEntityMbaseResponse, activity, new RoomMateResponseHandler(this, roomMateEntityMbaseResponse));


    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // Error type 1 is set on any failure, and both indicators are stopped so the pull or
        // load-more gesture does not hang.
        activity.stateLayout.setErrorType(1);
        activity.finishSamrt();

    }

    @Override
    public void onComplete() {
        super.onComplete();
        // fewer rows than the pages requested so far means there is nothing more to load
        if (activity.users.size() < ((activity.page - 1) * activity.pageSize)) {
            // With page 3 and pageSize 15 the threshold is 30, so 22 rows turns load-more off.
            // With page 1 the threshold is 0, so load-more stays on.
            activity.refreshLayout.setEnableLoadMore(false);
        } else {
            activity.refreshLayout.setEnableLoadMore(true);
        }
        // Indicators are stopped only after the load-more flag is set.
        activity.finishSamrt();
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }


}
