/*
 * Applies a like-list response to the fragment's state once TokenManager has checked its status,
 * or repeats the request. onRequest sends getLike again with the observer's type. onSuccess stores
 * the next cursor, replaces or appends rows, then shows the empty view or hides loading and
 * updates the footer.
 */
package com.fenvino.android.ui.main.me;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.MsgLikeEntity;

import me.fenvino.android.http.MbaseResponse;

class LikeResponseCallback implements RequestCallback {
    final LikeListObserver observer;
    final MbaseResponse<MsgLikeEntity> response;

    LikeResponseCallback(LikeListObserver observer, MbaseResponse<MsgLikeEntity> response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        observer.fragment.getLike(observer.type);
    }

    @Override
    public void onSuccess() {
        // Counts only this response's rows, not the whole list, and this count is what the footer
        // logic receives.
        int size = 0;
        if (response.getData() != null) {//如果有数据
            observer.fragment.pagingParam = response.getData().getPagingParam();
            if (response.getData().getRows() != null) {
                size = response.getData().getRows().size();
            }
            if (observer.type == 1) {
                observer.fragment.likeList.clear();
                if (response.getData().getRows() != null) {
                    observer.fragment.likeList.addAll(response.getData().getRows());
                }
                observer.fragment.adapter.notifyDataSetChanged();
            } else {
                if (response.getData().getRows() != null) {
                    observer.fragment.likeList.addAll(response.getData().getRows());
                }
                observer.fragment.adapter.notifyDataSetChanged();
            }
        }
        // Checked on the whole list, so an empty later page keeps the earlier rows and never shows
        // the empty view; the server's desc becomes the empty-view text.
        if (observer.fragment.likeList.size() == 0) {
            observer.fragment.showNoData(response.getDesc());
        } else {
            observer.fragment.hideLoading();

            // With no data object in the response the footer is left unchanged.
            if (response.getData() != null) {
                observer.fragment.adapter.addMylFooterView(observer.fragment.pageNumber, observer.fragment.pageSize, size);
            }
        }
    }
}
