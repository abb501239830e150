/*
 * Applies one page of comment results to an InterplayCommentFragment after its CommentObserver
 * receives them. The observer passes this callback and the response to TokenManager.dealStatus.
 * onRequest calls the fragment's getLike again with the same loadType. onSuccess stores the new
 * cursor, advances the page counter, and fills the rows and converted videos, then updates the
 * adapter and state layout.
 */
package com.fenvino.videoid.fragment;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.MsgCommentsEntity;

import me.fenvino.android.http.MbaseResponse;

class CommentCallback implements RequestCallback {

    final CommentObserver observer;
    final MbaseResponse response;

    CommentCallback(CommentObserver observer, MbaseResponse response) {
        this.observer=observer;
        this.response=response;
    }

    @Override
    public void onRequest() {
        // Keeps the original loadType, so a repeated request clears or appends just as the first
        // one would have.
        observer.fragment.getLike(observer.loadType);
    }

    @Override
    public void onSuccess() {
        // Counts this page's rows only. It stays 0 when data or rows are null, and the value goes
        // to the footer.
        int size = 0;
        if (response.getData() != null) {
            observer.fragment.pagingParam = ((MsgCommentsEntity) response.getData()).getPagingParam();
            // Raised only for responses with data, which keeps the observer's (pageIndex - 1) *
            // pageSize threshold equal to the pages actually received.
            observer.fragment.pageIndex++;
            if (((MsgCommentsEntity) response.getData()).getRows() != null) {
                size = ((MsgCommentsEntity) response.getData()).getRows().size();
            }
            // loadType 1 swaps the list for this page; other values append after the rows already
            // shown.
            if (observer.loadType == 1) {
                observer.fragment.items.clear();
                if (((MsgCommentsEntity) response.getData()).getRows() != null) {
                    observer.fragment.items.addAll(((MsgCommentsEntity) response.getData()).getRows());
                }
                observer.fragment.adapter.notifyDataSetChanged();
            } else {
                if (((MsgCommentsEntity) response.getData()).getRows() != null) {
                    observer.fragment.items.addAll(((MsgCommentsEntity) response.getData()).getRows());
                }
                observer.fragment.adapter.notifyDataSetChanged();
            }
            observer.fragment.addData2Videos(((MsgCommentsEntity) response.getData()).getRows(), observer.loadType);
        }
        // Checked whether or not data arrived. An empty list shows the response's desc with error
        // type 3; a non-empty one sets type 4.
        if (observer.fragment.items.size() == 0) {
            observer.fragment.stateLayout.setStateContent(response.getDesc());
            observer.fragment.stateLayout.setErrorType(3);
        } else {
            observer.fragment.stateLayout.setErrorType(4);
            if (response.getData() != null) {
                // Passes the page just loaded: after the first page with pageSize 20, this is 1,
                // 20 and the row count.
                observer.fragment.adapter.addMylFooterView(observer.fragment.pageIndex - 1, observer.fragment.pageSize, size);
            }
        }

    }

}
