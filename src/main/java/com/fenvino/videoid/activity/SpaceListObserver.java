/*
 * Handles each video-list page reply for PersonalSpaceActivity, passing responses to
 * TokenManager.dealStatus with a SpaceListStatusCallback and, when the stream ends, deciding from
 * the activity's counters whether more pages can be loaded.
 */
package com.fenvino.videoid.activity;

import com.fenvino.android.entity.SpaceEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class SpaceListObserver extends MylObserver<SpaceEntity, MRequest> {
    final PersonalSpaceActivity activity;
    final int loadType;
    SpaceListObserver(PersonalSpaceActivity activity, int loadType) {
        super();
        this.activity = activity;
        this.loadType = loadType;
    }

    @Override
    public void onComplete() {

        // A short last page ends paging. Example: page 2, pageSize 20, 35 shown plus 2 removed
        // gives 37 < 40, so load-more is switched off; 40 or more keeps it on.
        if (activity.adapter.getData().size() + activity.removedCount < activity.page * activity.pageSize) {
            activity.smartRefreshLayout.setEnableLoadMore(false);
        } else {
            activity.smartRefreshLayout.setEnableLoadMore(true);
        }
        activity.finishLoadMoreAndRefresh();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // A failed page ends the indicator and puts the state layout into type 4.
        activity.finishLoadMoreAndRefresh();

        activity.stateLayout.setErrorType(4);
    }

    @Override
    public void onSubscribe(Disposable dd) {
        super.onSubscribe(dd);
    }

    @Override
    public void onNext(MbaseResponse<SpaceEntity> listEntity) {
        super.onNext(listEntity);
        TokenManager.INSTANCE.dealStatus(listEntity, activity, new SpaceListStatusCallback(this, listEntity));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_space_dynamicList");
    }
}
