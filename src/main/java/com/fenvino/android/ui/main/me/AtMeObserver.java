/*
 * Receives one page of mentions for MsgAtMeFragment and writes straight into the fragment's
 * package-private fields: the cursor, the list, the adapter and the refresh layout. onNext hands
 * the response to TokenManager.dealStatus, whose success callback merges the page; onComplete
 * decides whether load-more stays enabled, and onError finishes the indicators. Each getLike call
 * creates its own observer carrying its type.
 */
package com.fenvino.android.ui.main.me;

import com.fenvino.android.entity.AtMeEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class AtMeObserver extends MylObserver<AtMeEntity, MRequest> {

    final MsgAtMeFragment fragment;
    final int type;


    AtMeObserver(MsgAtMeFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onComplete() {
        // Works on the pageIndex that onLoadMore already advanced: a short last page leaves the
        // size below pageIndex * pageSize and turns load-more off.
        if (fragment.atMeList.size() < fragment.pageIndex * fragment.pageSize) {
            fragment.refreshLayout.setEnableLoadMore(false);
        } else {
            fragment.refreshLayout.setEnableLoadMore(true);
        }
        fragment.finishLoadMoreAndRefresh();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // Existing rows stay on screen after an error; the full error view appears only while the
        // list is empty.
        if(fragment.atMeList.size()==0){
            fragment.showNetError();
        }
        fragment.finishLoadMoreAndRefresh();
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<AtMeEntity> baseResult) {
        super.onNext(baseResult);
        TokenManager.INSTANCE.dealStatus(baseResult, fragment.getContext(), new Callback() {
            @Override
            public void success() {
                fragment.hideLoading();
                String pagingParam = baseResult.getResultData().getPagingParam();
                fragment.pagingParam = pagingParam;
                ArrayList<AtMeEntity.AtMeBean> list = new ArrayList<>(baseResult.getResultData().getRows());
                if (type == 1) {
                    //防止接口数据丢失
                    for (int i = 0; i < list.size(); i++) {
                        // Scans the new page for the current head's dynamicId and keeps only the
                        // entries before it. With head C and a page of [A, B, C, D], only [A, B]
                        // is prepended. If the head is absent, or the list is empty, the whole
                        // page is prepended.
                        if (fragment.atMeList.size() > 0 && fragment.atMeList.get(0).getDynamicId().equals(list.get(i).getDynamicId())) {
                            list = new ArrayList<AtMeEntity.AtMeBean>(list.subList(0, i));
                            break;
                        }
                    }
                    fragment.atMeList.addAll(0, list);
                } else {
                    // Load-more pages are appended without any duplicate check.
                    fragment.atMeList.addAll(list);
                }
                fragment.adapter.notifyDataSetChanged();
            }

            @Override
            public void fail() {
                fragment.hideLoading();
            }
        });
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_collection_messageList");
    }
}
