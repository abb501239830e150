/*
 * Applies the home-page query result to FoundFragment2, telling a first page from a load-more page
 * by the type given at construction. Success runs through TokenManager.dealStatus. The error state
 * appears only when nothing has been rendered, and completion or failure stops the refresh
 * indicators.
 */
package com.fenvino.android.ui.main;

import android.view.View;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.FoundEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class FoundPageObserver extends MylObserver<FoundEntity, MRequest> {

    private final FoundFragment2 fragment;
    private final int pageType;

    FoundPageObserver(FoundFragment2 foundFragment, int i) {
        this.fragment = foundFragment;
        pageType = i;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        fragment.finishRefreshAndLoadmore();
    }


    @Override
    public void onError(Throwable th) {
        super.onError(th);
        fragment.finishRefreshAndLoadmore();
        // Keeps existing sections on screen when a later request fails; the error state appears
        // only before any row has been rendered.
        if (fragment.foundBeans.size() == 0 && !fragment.hasData) {
            fragment.stateLayout.setErrorType(1);
        }
    }


    @Override
    public void onSubscribe(Disposable disposable) {
        super.onSubscribe(disposable);
    }

    @Override
    public void onNext(MbaseResponse<FoundEntity> response) {
        super.onNext(response);
        TokenManager.INSTANCE.dealStatus(response, fragment.getContext(), false, 0, new RequestCallback() {
            @Override
            public void onRequest() {
            }

            @Override
            public void onSuccess() {
            // Only the ok status updates the page; any other status changes nothing here.
            if ("0".equals(response.getStatus())) {
                fragment.stateLayout.setVisibility(View.GONE);

                // A first page resets the container and hasData before rendering, so reused
                // sections are re-added in the new response's order.
                if (pageType == 1) {
                    fragment.cacheModel.getCacheData(response);
                    fragment.setMyViewVisiablity();
                    fragment.hasData = false;
                }

                if (response.getData() != null) {
                    fragment.dealFoundEntity(response.getData());
                    if (pageType == 1) {
                        fragment.addFooter();
                    }
                    // Stores the cursor for the next load-more request.
                    fragment.nextPage = response.getData().getNextPage();
                    fragment.sortValue = response.getData().getNextValue();
                } else {
                    // A missing data block ends paging.
                    fragment.refreshLayout.setNoMoreData(true);
                }
                return;

            }
            }
        }, true);

    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_page_queryHomePage");
    }
}
