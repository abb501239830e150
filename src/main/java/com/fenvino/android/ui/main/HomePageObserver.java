/*
 * Handles one home-page request from FoundFragment. Each response goes through TokenManager to
 * HomePageResultHandler. Completion or failure ends both refresh animations, and the error state
 * appears only when nothing has been loaded.
 */
package com.fenvino.android.ui.main;

import com.fenvino.android.entity.FoundEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class HomePageObserver extends MylObserver<FoundEntity, MRequest> {
    final FoundFragment foundFragment;
    /**
     * 1 for the first load or a refresh, 2 for load-more, as passed by getFoundData.
     */
    final int page;

    HomePageObserver(final FoundFragment foundFragment, final int page) {
        this.foundFragment = foundFragment;
        this.page = page;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        foundFragment.finishRefreshAndLoadmore();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        foundFragment.finishRefreshAndLoadmore();
        // Sections already on screen stay after a failure. The error state only replaces the page
        // when no row has ever been processed and the list is empty.
        if (foundFragment.foundBeans.size() == 0 && !foundFragment.hasData) {
            foundFragment.stateLayout.setErrorType(1);
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);

    }

    @Override
    public void onNext(MbaseResponse<FoundEntity> foundEntityMbaseResponse) {
        super.onNext(foundEntityMbaseResponse);
        TokenManager.INSTANCE.dealStatus(foundEntityMbaseResponse, foundFragment.getContext(), false, 0, new HomePageResultHandler(this, foundEntityMbaseResponse), true);
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_page_queryHomePage");
    }
}
