/*
 * Handles followed-list replies for VidAttentionActivity: each response goes to
 * TokenManager.dealStatus with an AttentionListStatusCallback, completion decides whether
 * load-more stays enabled, and errors end both indicators.
 */
package com.fenvino.videoid.activity;

import com.fenvino.android.entity.FansListEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class AttentionListObserver extends MylObserver<FansListEntity, MRequest> {
    final VidAttentionActivity activity;
    final int loadType;
    AttentionListObserver(VidAttentionActivity activity, int loadType) {
        super();
        this.activity = activity;
        this.loadType = loadType;
    }

    @Override
    public void onComplete() {
        // A last page shorter than pageSize ends paging. Example: page 2 with 27 rows gives 27 <
        // 30, so load-more is disabled; 30 rows keeps it on.
        if (activity.fansList.size() < activity.page * activity.pageSize) {
            activity.refreshLayout.setEnableLoadMore(false);
        } else {
            activity.refreshLayout.setEnableLoadMore(true);

        }
        activity.finishLoadMoreAndRefresh();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // The error state, type 1, only replaces an empty list, so a failed load-more keeps the
        // rows already shown.
        if (activity.fansList.size()==0) {
            activity.stateLayout.setErrorType(1);
        }
        activity.finishLoadMoreAndRefresh();
    }

    @Override
    public void onSubscribe(Disposable dd) {
        super.onSubscribe(dd);
    }

    @Override
    public void onNext(MbaseResponse<FansListEntity> listEntity) {
        super.onNext(listEntity);

        TokenManager.INSTANCE.dealStatus(listEntity, activity, true, 1,
            new AttentionListStatusCallback(this, listEntity));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_pass_relation_attentionList");
    }
}
