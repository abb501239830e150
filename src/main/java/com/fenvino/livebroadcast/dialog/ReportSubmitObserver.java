/*
 * Receives the result of the report submission for a LiveReportPop. A transport error shows a
 * failure toast and re-enables the commit button. A response goes through TokenManager.dealStatus:
 * its execute branch closes the sheet with a success toast, and its failly branch re-enables the
 * button. The constructor also keeps the submitted values alongside the pop.
 */
package com.fenvino.livebroadcast.dialog;

import androidx.annotation.Nullable;

import com.fenvino.android.utils.StatusCallback;
import com.fenvino.android.utils.TokenManager;

import java.util.ArrayList;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.utils.ToastUtils;

class ReportSubmitObserver extends MylObserver<Object, MRequest> {
    final LiveReportPop pop;
    final ArrayList reportTypes, files;
    final String description;
    final ArrayList materials;

    ReportSubmitObserver(LiveReportPop pop, ArrayList reportTypes, ArrayList files, String description, ArrayList materials) {
        super();
        this.pop = pop;
        this.reportTypes = reportTypes;
        this.files = files;
        this.description = description;
        this.materials = materials;
    }

    @Override
    public void onComplete() {
        super.onComplete();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);

        ToastUtils.showToastText("提交举报失败，请重试！");
        // Re-enabling lets the user try again, since commitReport disabled the button before the
        // upload wait.
        pop.commitButton.setEnabled(true);
    }

    @Override
    public void onNext(MbaseResponse<Object> data) {
        super.onNext(data);
        TokenManager.INSTANCE.dealStatus(data, pop.getContext(), new StatusCallback<MbaseResponse, MRequest>(data) {
            @Override
            public void execute(@Nullable MbaseResponse params) {
                pop.dismiss();
                ToastUtils.showToastText("提交举报成功！");
            }

            @Override
            public void failly() {
                pop.commitButton.setEnabled(true);
            }
        });
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_pass_else_other_queryReportType");
    }
}
