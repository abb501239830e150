/*
 * Applies one comment-message response to VidMsgCommentFragment through the observer that issued
 * the request, or sends the same request again.
 */
package com.fenvino.videoid.fragment;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.MsgCommentsEntity;

import me.fenvino.android.http.MbaseResponse;

class CommentResponseCallback implements RequestCallback {

    final MsgCommentObserver observer;
    final MbaseResponse<MsgCommentsEntity> response;

    CommentResponseCallback(MsgCommentObserver observer, MbaseResponse<MsgCommentsEntity> response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        // Same load type and unchanged pagingParam, so the same page is requested again.
        observer.fragment.getLike(observer.loadType);
    }

    @Override
    public void onSuccess() {
        int size = 0;
        if (response.getData() != null) {
            // Paging advances only when the response carries data.
            observer.fragment.pagingParam = response.getData().getPagingParam();
            observer.fragment.pageNum++;
            if (response.getData().getRows() != null) {
                size = response.getData().getRows().size();
            }
            // Type 1 replaces the rows, any other type appends, and either way the whole adapter
            // is refreshed.
            if (observer.loadType == 1) {
                observer.fragment.comments.clear();
                if (response.getData().getRows() != null) {
                    observer.fragment.comments.addAll(response.getData().getRows());
                }
                observer.fragment.adapter.notifyDataSetChanged();
            } else {
                if (response.getData().getRows() != null) {
                    observer.fragment.comments.addAll(response.getData().getRows());
                }
                observer.fragment.adapter.notifyDataSetChanged();
            }
            // Keeps videos index-aligned with comments.
            observer.fragment.addData2Videos(response.getData().getRows(), observer.loadType);
        }
        // With no rows, the server's description is shown. Otherwise the footer gets the loaded
        // page count (pageNum - 1 after the increment), the page size and this page's row count.
        if (observer.fragment.comments.size() == 0) {
            observer.fragment.stateLayout.setStateContent(response.getDesc());
            observer.fragment.stateLayout.setErrorType(3);
        } else {
            observer.fragment.stateLayout.setErrorType(4);
            if (response.getData() != null) {
                observer.fragment.adapter.addMylFooterView(observer.fragment.pageNum - 1, observer.fragment.pageSize, size);
            }
        }
    }
}
