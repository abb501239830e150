package com.fenvino.android.ui.roommate;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.RoomMateEntity;

import me.fenvino.android.http.MbaseResponse;

/**
 * TokenManager's callback for a roommate page: a reload (loadType 1) replaces the list, a next
 * page appends; the reply's cursor and the page count move on; an empty list shows the reply's
 * desc. A repeat asks for the same page again.
 */
class RoomMateResponseHandler implements RequestCallback {
    final RoomMateObserver observer;
    final MbaseResponse<RoomMateEntity> response;

    RoomMateResponseHandler(RoomMateObserver observer, MbaseResponse<RoomMateEntity> response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        observer.activity.getData(observer.loadType);
    }

    @Override
    public void onSuccess() {
        MyRoommateActivity activity = observer.activity;
        if (observer.loadType == 1) {
            activity.users.clear();
        }
        RoomMateEntity data = response.getData();
        if (data != null) {
            if (data.getRows() != null) {
                activity.users.addAll(data.getRows());
            }
            activity.pagingParam = data.getPagingParam();
            activity.page++;
        }
        activity.adapter.notifyDataSetChanged();
        activity.stateLayout.setStateContent(response.getDesc());
        activity.stateLayout.setErrorType(activity.users.isEmpty() ? 3 : 4);
    }
}
