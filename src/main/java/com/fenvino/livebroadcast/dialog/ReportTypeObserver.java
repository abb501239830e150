/*
 * Receives the reason-list query for a LiveReportPop. A transport error or a failed status sets
 * the state layout to error type 1, from which a tap on the layout retries the query. A successful
 * status shows the content and passes the data to dealData.
 */
package com.fenvino.livebroadcast.dialog;

import com.fenvino.android.entity.ReportTypeEntity;
import com.fenvino.android.utils.StatusCallback;
import com.fenvino.android.utils.TokenManager;

import org.jetbrains.annotations.NotNull;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class ReportTypeObserver extends MylObserver<ReportTypeEntity, MRequest> {
    final LiveReportPop pop;
    final String businessType;

    ReportTypeObserver(LiveReportPop pop, String businessType) {
        super();
        this.pop = pop;
        this.businessType = businessType;
    }

    @Override
    public void onComplete() {
        super.onComplete();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        pop.stateLayout.setErrorType(1);
    }

    @Override
    public void onNext(MbaseResponse<ReportTypeEntity> data) {
        super.onNext(data);
        TokenManager.INSTANCE.dealStatus(data, pop.getContext(), new StatusCallback<MbaseResponse<ReportTypeEntity>, MRequest>(data) {
            @Override
            public void execute(@NotNull MbaseResponse<ReportTypeEntity> value) {
                // The content view is shown even when the response carries no data; dealData is
                // then skipped and the form container stays as it was.
                pop.stateLayout.setErrorType(4);
                if (value.getData() != null) {
                    pop.dealData(value.getData());
                }
            }

            @Override
            public void failly() {
                pop.stateLayout.setErrorType(1);
            }
        });
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_pass_else_other_queryReportType");
    }
}
