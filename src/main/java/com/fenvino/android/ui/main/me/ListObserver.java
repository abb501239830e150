/*
 * Receives the response for one list request and carries the type fixed at construction, 1 to
 * replace or 2 to append. onNext passes the response and a DealStatusCallback to TokenManager's
 * status handling. onComplete and onError then settle the fragment's load-more switch and refresh
 * animations.
 */
package com.fenvino.android.ui.main.me;

import androidx.annotation.NonNull;

import com.fenvino.android.entity.CollectionEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class ListObserver extends MylObserver<CollectionEntity, MRequest> {
    final int type;
    final MsgCollectionMeFragment fragment;

    ListObserver(MsgCollectionMeFragment msgCollectionMeFragment, int i) {
        this.fragment = msgCollectionMeFragment;
        this.type = i;
    }

    @Override
    public void onComplete() {
        // E.g. a first page of 7 rows gives 7 < 1 * 10 and turns load-more off; 10 rows keeps it
        // on.
        if (fragment.items.size() < (fragment.pageIndex * fragment.pageSize)) {
            fragment.refreshLayout.setEnableLoadMore(false);
        } else {
            fragment.refreshLayout.setEnableLoadMore(true);
        }
        fragment.finishLoadMoreAndRefresh();

    }


    @Override
    public void onError(@NonNull Throwable e) {
        super.onError(e);
        // The network error view appears only when no rows are shown; rows already on screen stay
        // visible.
        if (fragment.items.size() == 0)
            fragment.showNetError();

        fragment.finishLoadMoreAndRefresh();

    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public MRequest onType() {
        // Uses the same service name that the fragment's params carry.
        return new MRequest("fenvino_service_collection_messageList");
    }

    @Override
    public void onNext(MbaseResponse<CollectionEntity> mbaseViewObject) {
        super.onNext(mbaseViewObject);
        TokenManager.INSTANCE.dealStatus(mbaseViewObject, fragment.getContext(),
                new DealStatusCallback(this, mbaseViewObject));

    }
}
