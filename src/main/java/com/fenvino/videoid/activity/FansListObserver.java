/*
 * Handles follower-list replies for VidAttentionActivity in the same way as AttentionListObserver:
 * responses go to TokenManager.dealStatus with a FansListStatusCallback, and on completion the row
 * count decides whether another page can be requested.
 */
package com.fenvino.videoid.activity;

import com.fenvino.android.entity.FansListEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class FansListObserver extends MylObserver<FansListEntity, MRequest> {
        final VidAttentionActivity activity;
        final int loadType;
        FansListObserver(VidAttentionActivity activity, int loadType) {
            super();
            this.activity = activity;
            this.loadType = loadType;
        }

        @Override
        public void onComplete() {
            // Example: pageSize 15, page 1 and 15 rows gives 15 >= 15, so load-more stays on; 9
            // rows disables it.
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
            // Error type 1 only shows on an empty list; rows from earlier pages stay visible after
            // a failed load-more.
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

            // Passes the same extra arguments, true and 1, as the followed-list observer, pairing
            // the response with a FansListStatusCallback.
            TokenManager.INSTANCE.dealStatus(listEntity, activity, true, 1,new FansListStatusCallback(this, listEntity));
        }

        @Override
        public MRequest onType() {
            // Tags the request with the fans service name.
            return new MRequest("fenvino_pass_relation_fansList");
        }
    }
