/*
 * Sends a comment-delete request and reports success to a listener on the main thread. The
 * parameter map is built from RetrofitClient base data plus the resource and comment keys, and the
 * call runs on an IO thread. The reply goes through TokenManager.dealStatus: onRequest repeats the
 * whole delete with the same arguments, and onSuccess notifies the listener. Network errors show a
 * toast instead of reaching the listener.
 */
package com.fenvino.android.emoji;

import android.content.Context;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.ToastUtils;

import com.fenvino.android.data.source.http.service.CommentApi;

import static io.reactivex.android.schedulers.AndroidSchedulers.mainThread;

public class CommentDeleteHelper {

    public interface DeleteCommentListener {
        void onSuccess();
    }

    /**
     * The listener gets no data and is called only on success. A null listener is allowed.
     */
    public void deleteComment(Context context, String resType, String commentId, String businessType, final DeleteCommentListener deleteCommentListener) {
        Map<String, String> stringMap = new HashMap<>();
        stringMap = RetrofitClient.getBaseData(stringMap, "fenvino_service_comment_delete");
        // The resType argument is sent under the resId key and businessType under resType, so
        // callers must pass values in that positional order.
        stringMap.put("resId", resType);
        stringMap.put("resType", businessType);
        stringMap.put("commentId", commentId);
        RetrofitClient.getInstance().create(CommentApi.class)
                .fenvino_service_comment_delete(stringMap)
                .subscribeOn(Schedulers.io()).observeOn(mainThread())
                .subscribe(new MylObserver<Object, MRequest>() {
                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_comment_delete");
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(@NonNull MbaseResponse<Object> objectMbaseResponse) {
                        super.onNext(objectMbaseResponse);
                        // Whether the listener fires or the delete is resent depends only on
                        // dealStatus.
                        TokenManager.INSTANCE.dealStatus(objectMbaseResponse, context, new RequestCallback() {
                            @Override
                            public void onRequest() {
                                // Each resend builds a new map and subscription from the same four
                                // arguments plus the listener.
                                deleteComment(context,resType,commentId,businessType,deleteCommentListener);
                            }

                            @Override
                            public void onSuccess() {
                                if (deleteCommentListener != null) {
                                    deleteCommentListener.onSuccess();
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        // Errors end in this toast only. The listener has no failure callback, so
                        // callers waiting for onSuccess get no signal.
                        ToastUtils.showToastErrorText("网络错误,请重试");
                    }
                });
    }


}
