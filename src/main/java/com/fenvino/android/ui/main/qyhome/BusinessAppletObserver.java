/*
 * Receives the business applet list response for the home fragment and writes the outcome back
 * into it. A successful response on page 1 rebuilds the modules through dealFoundEntity, while
 * completion and errors both stop the refresh indicators. It reads and writes the fragment's
 * package-private hasCategoryData, foundBeans and stateLayout.
 */
package com.fenvino.android.ui.main.qyhome;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.HomeCategoryEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class BusinessAppletObserver extends MylObserver<List<HomeCategoryEntity>, MRequest> {
    /**
     * Copied from the getFoundData type: 1 for pull-to-refresh, 2 for load-more.
     */
    final int page;
    final QyHomeNewFragment fragment;

    BusinessAppletObserver(QyHomeNewFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        fragment.finishRefreshAndLoadmore();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        fragment.finishRefreshAndLoadmore();
        // The error layout only replaces the page when nothing is on screen yet; once earlier data
        // built the modules, they stay visible after a failed refresh.
        if (fragment.foundBeans.size() == 0 && !fragment.hasCategoryData) {
            fragment.stateLayout.setErrorType(1);//且没有分类数据才显示网络异常
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<List<HomeCategoryEntity>> value) {
        super.onNext(value);
        // Status handling is delegated to TokenManager, and only the onSuccess callback passed
        // here touches the fragment.
        TokenManager.INSTANCE.dealStatus(value, fragment.getContext(), false, 0, new RequestCallback() {
            @Override
            public void onRequest() {
            }

            @Override
            public void onSuccess() {
            fragment.hasCategoryData = true;
            if (page == 1) {//只有下拉刷新的时候才刷新数据--到了最后数据也如此
                //已经请求过分类并且有分类数据
                fragment.dealFoundEntity(value.getData());
            }
            }
        }, true);
    }

    @Override
    public MRequest onType() {
        // Names the same service that getFoundData requests.
        return new MRequest("fenvino_service_pass_applet_businessAppletList");
    }
}
