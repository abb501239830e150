/*
 * Applies one list response to the fragment after the status handling in ListObserver.onNext.
 * onSuccess stores the returned paging cursor, replaces the rows for type 1 or appends them for
 * any other type, then shows either the empty view or the list with its footer. onRequest asks the
 * fragment for the first page again with type 1.
 */
package com.fenvino.android.ui.main.me;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.CollectionEntity;

import me.fenvino.android.http.MbaseResponse;

class DealStatusCallback implements RequestCallback {
    final MbaseResponse response;
    final ListObserver observer;

    DealStatusCallback(ListObserver listObserver, MbaseResponse mbaseResponse) {
        this.observer = listObserver;
        this.response = mbaseResponse;
    }

    @Override
    public void onRequest() {
        observer.fragment.getLike(1);
    }

    @Override
    public void onSuccess() {
        // Counts only this response's rows for addMylFooterView; for an append, pageIndex has
        // already been raised by onLoadMore.
        int size = 0;
        if (response.getData() != null) {
            //当前请求的数据
            observer.fragment.pagingParam = ((CollectionEntity) response.getData()).getPagingParam();
            //若为下拉操作，清空之前就的数据，添加新请求的数据


            if (((CollectionEntity) response.getData()).getRows() != null) {
                size = ((CollectionEntity) response.getData()).getRows().size();
            }
            if (observer.type == 1) {
                observer.fragment.items.clear();
                if (((CollectionEntity) response.getData()).getRows() != null) {
                    observer.fragment.items.addAll(((CollectionEntity) response.getData()).getRows());
                }
                observer.fragment.adapter.notifyDataSetChanged();
            } else { //否则，添加该次请求的数据
                if (((CollectionEntity) response.getData()).getRows() != null) {
                    observer.fragment.items.addAll(((CollectionEntity) response.getData()).getRows());
                }
                observer.fragment.adapter.notifyDataSetChanged();
            }
        }
        // An empty list after applying the response shows the no-data view with the server's desc
        // text, even when data was null.
        if (observer.fragment.items.size() == 0) {
            observer.fragment.showNoData(response.getDesc());
        } else {
            observer.fragment.hideLoading();
            if (response.getData() != null) {
                // The footer is updated only when the response carried data.
                observer.fragment.adapter.addMylFooterView(observer.fragment.pageIndex, observer.fragment.pageSize, size);
            }
        }


    }
}
