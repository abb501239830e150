/*
 * Applies one mention response to VidMsgAtMeFragment through the observer that made the request,
 * or sends that same request again with its load type.
 */
package com.fenvino.videoid.fragment;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.AtMeEntity;

import me.fenvino.android.http.MbaseResponse;

class AtMeResponseCallback implements RequestCallback {

    final AtMeObserver observer;
    final MbaseResponse<AtMeEntity> response;

    AtMeResponseCallback(AtMeObserver observer,MbaseResponse<AtMeEntity> response) {
        this.observer=observer;
        this.response=response;
    }

    @Override
    public void onRequest() {
        // Uses the fragment's current pagingParam, so the repeated request asks for the same page
        // again.
        observer.fragment.getData(observer.loadType);
    }

    @Override
    public void onSuccess() {
        int size = 0;
        if (response.getData() != null) {
            // pageNum and the cursor advance only when data is present; a response without data
            // leaves paging unchanged.
            observer.fragment.pageNum++;
            observer.fragment.pagingParam=response.getData().getPagingParam();
            if (response.getData().getRows() != null) {
                size = response.getData().getRows().size();
            }
            // Type 1 replaces the rows and any other type appends; both branches refresh the whole
            // adapter.
            if (observer.loadType == 1) {
                observer.fragment.atMeBeans.clear();
                if (response.getData().getRows() != null) {
                    observer.fragment.atMeBeans.addAll(response.getData().getRows());
                }
                observer.fragment.adapter.notifyDataSetChanged();
            } else {
                if (response.getData().getRows() != null) {
                    observer.fragment.atMeBeans.addAll(response.getData().getRows());
                }
                observer.fragment.adapter.notifyDataSetChanged();
            }
            // Keeps videos aligned with atMeBeans, clearing on type 1 exactly as above.
            observer.fragment.addData2Videos(response.getData().getRows(), observer.loadType);
        }
        // An empty list shows the server's description. Otherwise the footer gets the loaded page
        // count, the page size and this page's row count; for example, after two pages pageNum is
        // 3, which gives 2, 15 and the new size.
        if (observer.fragment.atMeBeans.size() == 0) {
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
