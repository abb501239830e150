/*
 * Observes one organisation-list request for AddressBookFragment and keeps that request's
 * arguments so the response can be routed back. On each response, TokenManager.dealStatus either
 * triggers onRequest, which runs getOrg again with the same list, item, depth and level, or
 * onSuccess, which appends the organisations through dealGetOrgResult. On error, a network error
 * toast is shown after the base observer's handling.
 */
package com.fenvino.android.ui.main;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.AddressBookBean;
import com.fenvino.android.entity.SchoolEntity;
import com.fenvino.android.qiyin.R;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.utils.ToastUtils;

class OrgListObserver extends MylObserver<ArrayList<SchoolEntity>,MRequest> {

    final AddressBookFragment fragment;
    /**
     * list is the clicked row's child list that results go into. depth and childLevel are the
     * maxlevel and level that were passed to getOrg.
     */
    final List list;
    final int depth;
    final int childLevel;
    final AddressBookBean bean;

    OrgListObserver(
        final AddressBookFragment fragment,
        final List list,
        final int depth,
        final int childLevel,
        AddressBookBean bean
    ) {
        this.fragment = fragment;
        this.list = list;
        this.depth = depth;
        this.childLevel = childLevel;
        this.bean = bean;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        ToastUtils.showToastText(fragment.getResources().getString(R.string.net_error));
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        super.onSubscribe(disposable);
    }

    @Override
    public void onNext(MbaseResponse<ArrayList<SchoolEntity>> response) {
        super.onNext(response);

        TokenManager.INSTANCE.dealStatus(response, fragment.getContext(), new RequestCallback() {
            @Override
            public void onRequest() {
                fragment.getOrg(list, bean, depth, childLevel);
            }

            @Override
            public void onSuccess() {
                fragment.dealGetOrgResult(response, list, depth, childLevel);
            }
        });
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_pass_school_selectOrgList");
    }
}
