/*
 * Applies one liked-video response to InterplayLikeFragment's fields, adapter and state view, or
 * repeats the request when dealStatus calls onRequest.
 */
package com.fenvino.videoid.fragment;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.MsgLikeEntity;

import me.fenvino.android.http.MbaseResponse;

/**
 * Applies a liked-video response to the fragment, or repeats the request when asked to.
 */
class LikeResultCallback implements RequestCallback {
    final GetLikeObserver observer;
    final MbaseResponse response;

    LikeResultCallback(GetLikeObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        // Repeats with the same load type, so a repeated first-page request still replaces the
        // list.
        observer.fragment.getLike(observer.loadType);
    }

    @Override
    public void onSuccess() {
        // size counts only this response's rows; it goes to the footer together with pageNum and
        // pageSize.
        int size = 0;
        if (response.getData() != null) {
            // The cursor and page counter advance only when data is present; a response without
            // data leaves the next request pointing at the same page.
            observer.fragment.pagingParam = ((MsgLikeEntity)response.getData()).getPagingParam();
            observer.fragment.pageNum++;
            if (((MsgLikeEntity)response.getData()).getRows() != null) {
                size = ((MsgLikeEntity) response.getData()).getRows().size();
            }
            // Type 1 clears likeList before adding, so a null row list still empties it; any other
            // type appends.
            if (observer.loadType == 1) {
                observer.fragment.likeList.clear();
                if (((MsgLikeEntity)response.getData()).getRows() != null) {
                    observer.fragment.likeList.addAll(((MsgLikeEntity) response.getData()).getRows());
                }
                observer.fragment.adapter.notifyDataSetChanged();
            } else {
                if (((MsgLikeEntity)response.getData()).getRows() != null) {
                    observer.fragment.likeList.addAll(((MsgLikeEntity) response.getData()).getRows());
                }
                observer.fragment.adapter.notifyDataSetChanged();
            }
            // Gets the same rows and type, so videoList stays index-aligned with likeList.
            observer.fragment.addData2Videos(((MsgLikeEntity)response.getData()).getRows(), observer.loadType);
        }

        // When the list is empty after this response, the server's description becomes the
        // empty-state text with state 3; otherwise state 4 shows the list.
        if (observer.fragment.likeList.size() == 0) {
            observer.fragment.stateLayout.setStateContent(response.getDesc());
            observer.fragment.stateLayout.setErrorType(3);
        } else {
            observer.fragment.stateLayout.setErrorType(4);
            if (response.getData() != null) {
                observer.fragment.adapter.addMylFooterView(observer.fragment.pageNum,
                        observer.fragment.pageSize, size);
            }
        }
    }
}
