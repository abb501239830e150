/*
 * Observes the audit-setting request from DynamicApi.setAudit and holds tribeId and the audit
 * value so the request can be reissued unchanged. Responses pass through MylObserver and then
 * TokenManager.dealStatus with a SetAuditDealCallback. onType reports the endpoint name matching
 * the request.
 */
package com.fenvino.android.emoji;

import android.content.Context;

import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class SetAuditObserver extends MylObserver<Object, MRequest> {
    final DynamicApi dynamicApi;
    final Context context;
    final DynamicApi.OperationCallback callback;
    final String tribeId;
    /**
     * The value originally sent under the "setAudit" key; it is replayed verbatim on a repeat.
     */
    final String audit;

    SetAuditObserver(DynamicApi dynamicApi, Context context, DynamicApi.OperationCallback callback, String tribeId, String audit) {
        this.dynamicApi = dynamicApi;
        this.context = context;
        this.callback = callback;
        this.tribeId = tribeId;
        this.audit = audit;
    }

    /**
     * Simple delegation to the base observer for the whole lifecycle.
     */
    @Override
    public void onComplete() {
        super.onComplete();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<Object> objectMbaseResponse) {
        super.onNext(objectMbaseResponse);
        TokenManager.INSTANCE.dealStatus(objectMbaseResponse, context,
                new SetAuditDealCallback(this,objectMbaseResponse));
    }

    @Override
    public MRequest onType() {
        // Matches the getBaseData name in DynamicApi.setAudit.
        return new MRequest("fenvino_external_tribe_setAudit");
    }
}
