package com.fenvino.videoid.activity;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.FansListEntity;

import me.fenvino.android.http.MbaseResponse;

/**
 * TokenManager's callback for a page of the followed list: a reload (loadType 1) replaces
 * the list, a next page appends, and the reply's cursor is kept; an empty list shows the reply's
 * desc. A repeat asks for the same page again.
 */
class AttentionListStatusCallback implements RequestCallback {
    final AttentionListObserver observer;
    final MbaseResponse<FansListEntity> response;

    AttentionListStatusCallback(AttentionListObserver observer, MbaseResponse<FansListEntity> response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        observer.activity.getAttention(observer.loadType);
    }

    @Override
    public void onSuccess() {
        VidAttentionActivity activity = observer.activity;
        if (observer.loadType == 1) {
            activity.fansList.clear();
        }
        FansListEntity data = response.getData();
        if (data != null) {
            if (data.getRows() != null) {
                activity.fansList.addAll(data.getRows());
            }
            activity.pagingParam = data.getPagingParam();
        }
        activity.adapter.notifyDataSetChanged();
        activity.stateLayout.setStateContent(response.getDesc());
        activity.stateLayout.setErrorType(activity.fansList.isEmpty() ? 3 : 4);
    }
}
