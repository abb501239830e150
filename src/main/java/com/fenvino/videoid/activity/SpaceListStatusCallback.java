package com.fenvino.videoid.activity;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.SpaceEntity;

import java.util.List;

import me.fenvino.android.http.MbaseResponse;

/**
 * TokenManager's callback for a page of PersonalSpaceActivity's posts: a reload (loadType 1)
 * replaces the grid and the player's list, a next page appends to both, and the reply's cursor is
 * kept. A repeat asks for the same page again.
 */
class SpaceListStatusCallback implements RequestCallback {
    final SpaceListObserver observer;
    final MbaseResponse<SpaceEntity> response;

    SpaceListStatusCallback(SpaceListObserver observer, MbaseResponse<SpaceEntity> response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        observer.activity.getSpaceData(observer.loadType);
    }

    @Override
    public void onSuccess() {
        PersonalSpaceActivity activity = observer.activity;
        SpaceEntity data = response.getData();
        List<SpaceEntity.SpaceBean> rows = data == null ? null : data.getRows();
        if (data != null) {
            activity.pagingParam = data.getPagingParam();
        }
        activity.addData2Videos(rows, observer.loadType);
        if (observer.loadType == 1) {
            activity.adapter.setList(rows);
        } else if (rows != null) {
            activity.adapter.addData(rows);
        }
    }
}
