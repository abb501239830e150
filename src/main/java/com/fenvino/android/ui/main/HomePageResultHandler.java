package com.fenvino.android.ui.main;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.FoundEntity;

import me.fenvino.android.http.MbaseResponse;

/** TokenManager's callback for a home-page reply: shows its sections, or asks for the same page again. */
class HomePageResultHandler implements RequestCallback {
    final HomePageObserver observer;
    final MbaseResponse<FoundEntity> response;

    HomePageResultHandler(HomePageObserver observer, MbaseResponse<FoundEntity> response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        observer.foundFragment.getFoundData(observer.page);
    }

    @Override
    public void onSuccess() {
        observer.foundFragment.dealFoundEntity(response.getData());
    }
}
