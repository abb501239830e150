/*
 * Observes one class-member page request for AddressBookFragment and holds its target list, orgId,
 * level and sortValue. TokenManager.dealStatus decides between onRequest, which asks for the same
 * page again through getPerson, and onSuccess, which appends the members and the trailing row
 * through dealGetPersonResult. Errors are passed only to the base observer, so this class shows no
 * message of its own.
 */
package com.fenvino.android.ui.main;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.ClassMemberEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class ClassMemberObserver extends MylObserver<ClassMemberEntity, MRequest> {

    final AddressBookFragment fragment;
    final List list;
    final String orgId;
    final int level;
    /**
     * Passed back unchanged so that dealGetPersonResult can tell from "0" whether this was the
     * first page.
     */
    final String sortValue;

    ClassMemberObserver(
        final AddressBookFragment fragment,
        final List list,
        final String orgId,
        final int level,
        final String sortValue
    ) {
        this.fragment = fragment;
        this.list = list;
        this.orgId = orgId;
        this.level = level;
        this.sortValue = sortValue;
    }

    @Override
    public void onComplete() {
        super.onComplete();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        super.onSubscribe(disposable);
    }

    @Override
    public void onNext(MbaseResponse<ClassMemberEntity> response) {
        super.onNext(response);

        TokenManager.INSTANCE.dealStatus(response, fragment.getContext(), new RequestCallback() {
            @Override
            public void onRequest() {
                fragment.getPerson(list, orgId, level, sortValue);
            }

            @Override
            public void onSuccess() {
                fragment.dealGetPersonResult(response, list, orgId, level, sortValue);
            }
        });
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_school_queryByClassId");
    }
}
