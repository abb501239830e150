/*
 * Receives the applet list response for AppletsFragment and drives its paging and refresh widgets.
 * onNext hands the response to TokenManager.dealStatus with a StatusCallback, and when that
 * callback's onSuccess runs it advances the fragment's pageNum and renders the data through
 * dealBottom. onComplete and onError then close the refresh or load-more spinner, and an error
 * with an empty list switches the fragment to its network error view.
 */
package com.fenvino.android.ui.main;

import com.fenvino.android.entity.MyAppletsEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

final class AppletListObserver extends MylObserver<List<MyAppletsEntity>, MRequest> {
    final AppletsFragment fragment;
    final int loadType;

    AppletListObserver(AppletsFragment fragment, int loadType) {
        this.fragment = fragment;
        this.loadType = loadType;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        //数据不足时关闭上拉加载
        if (fragment.adapter.getData().size() < (fragment.pageNum - 1) * (fragment.pageSize)) {
            fragment.refreshLayout.setEnableLoadMore(false);
        }
        fragment.finishSamrt();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        fragment.finishSamrt();
        //如果界面没有数据显示 网络连接问题
        if (fragment.adapter.getData().size() == 0) {
            fragment.showNetError();
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<List<MyAppletsEntity>> value) {
        super.onNext(value);
        TokenManager.INSTANCE.dealStatus(value, fragment.getContext(), new StatusCallback(this, value));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_pass_applet_businessAppletList");
    }


    /**
     * Carries the observer and the raw response into the status check, so onSuccess can pass the
     * whole response, including its desc, to dealBottom rather than only the entity list.
     */
    final class StatusCallback extends RequestCallback<List<MyAppletsEntity>> {
        final AppletListObserver observer;
        final MbaseResponse response;

        @Override
        public void onSuccess(List<MyAppletsEntity> entity) {
            observer.fragment.pageNum++;
            observer.fragment.dealBottom(response);
        }

        StatusCallback(AppletListObserver observer, MbaseResponse value) {
            this.observer = observer;
            this.response = value;
        }
    }

}
