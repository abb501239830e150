/*
 * Handles one news-list response for NewsFragment and writes the results back into that fragment's
 * package-visible fields. onNext hands the response to TokenManager.dealStatus, which gets a
 * StatusCallback. When success runs, the rows are merged through the NewsHomeEntity singleton
 * according to requestType, the paging cursor and page number are copied back, and then dealBottom
 * runs. onComplete enables or disables load-more and stops the refresh indicators; onError stops
 * them too and shows the network error only when the list is empty.
 */
package com.fenvino.android.ui.main;

import com.fenvino.android.entity.NewsHomeEntity;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.android.utils.dealnetStatusInterfases;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class NewsListObserver extends MylObserver<NewsHomeEntity, MRequest> {
    final int requestType;
    final NewsFragment fragment;
    NewsListObserver(NewsFragment fragment, int requestType) {
        this.requestType = requestType;
        this.fragment = fragment;
    }
    /**
     * Holds the response so that dealStatus can call success later; nothing is applied unless
     * success runs.
     */
    final class StatusCallback implements dealnetStatusInterfases{
        final MbaseResponse<NewsHomeEntity> response;
        StatusCallback(MbaseResponse<NewsHomeEntity> response){
            this.response = response;
        }

        @Override
        public void success() {
            // The rows must be merged before dealBottom, because dealBottom decides between the
            // empty view and the footer from the adapter's size.
            NewsHomeEntity.getIntance().setFragment(fragment).setType(requestType).deal(response.getData());
            fragment.pagingParam = response.getData().getPagingParam();
            fragment.pageNum = response.getData().getPageNum();
            fragment.dealBottom(response);

        }
    }
    @Override
    public void onComplete() {
        super.onComplete();
        // Uses the same threshold as onLoadMore: with pageNum 3, pageSize 15 and 20 items, 20 is
        // less than 30, so load-more is turned off.
        if(fragment.adapter.getData().size()<(fragment.pageNum-1)*fragment.pageSize){
            fragment.refreshLayout.setEnableLoadMore(false);
        }else {
            fragment.refreshLayout.setEnableLoadMore(true);
        }
        fragment.finishSamrt();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        fragment.finishSamrt();
        if (fragment.adapter.getData().size() == 0) {
        fragment.showNetError();
                }
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<NewsHomeEntity> response) {
        super.onNext(response);
        TokenManager.INSTANCE.dealStatus(response, fragment.getContext(), new StatusCallback(response));
    }

    @Override
    public MRequest onType() {
        // The service name matches the one in NewsFragment's parameter map.
        return new MRequest("fenvino_service_channel_newsChannelDynamicList");
    }
}
