/*
 * Sends four tribe-resource operations (remove, pin with a start and top time, unpin, and set
 * audit) to the server through the shared Retrofit client. Each method builds a parameter map,
 * issues the request on an IO thread and delivers the result on the Android main thread to an
 * operation-specific observer. The observer is given this instance and every argument of the call.
 * Its deal callback can then reissue the exact same request by calling back into the matching
 * method here. OperationCallback is the single success hook shared by all four operations.
 */
package com.fenvino.android.emoji;

import android.content.Context;

import com.fenvino.android.data.source.http.service.TribeApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.fenvino.android.http.RetrofitClient;

public class DynamicApi {

    /**
     * Receives the response's description text. It is invoked only from the deal callbacks'
     * onSuccess, and only when a non-null callback was passed in.
     */
    public interface OperationCallback{
        void onSuccess(String desc);

        default void onError() {
        }
    }

    /**
     * Removes resource resId from tribe tribeId; callback may be null, in which case success is
     * silent.
     */
    public void delete(Context context, String tribeId, String resId, OperationCallback callback){
        Map<String,String> paramMap = new HashMap<>();
        // The map returned by getBaseData replaces the local one, so the parameters added below go
        // into whatever map it hands back.
        paramMap = RetrofitClient.getBaseData(paramMap,"fenvino_external_userRemoveTribeRes");
        paramMap.put("tribeId",tribeId);
        paramMap.put("resId",resId);
        // subscribeOn(io) keeps the network call off the UI thread and observeOn(mainThread) lets
        // callbacks touch views; the observer stores all arguments so a retry needs nothing from
        // this call site.
        RetrofitClient.getInstance().create(TribeApi.class)
                .fenvino_external_userRemoveTribeRes(paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).
                subscribe(new RemoveTribeResObserver(this,context,callback,tribeId,resId));
    }

    /**
     * Pins a resource; startTime and topTime are passed through as strings exactly as given, with
     * no parsing or range check here.
     */
    public void top(Context context, String tribeId, String resId, String startTime, String topTime, OperationCallback callback){
        Map<String,String> paramMap = new HashMap<>();
        paramMap = RetrofitClient.getBaseData(paramMap,"fenvino_external_userTopTribeRes");
        paramMap.put("tribeId",tribeId);
        paramMap.put("resId",resId);
        paramMap.put("startTime",startTime);
        paramMap.put("topTime",topTime);
        RetrofitClient.getInstance().create(TribeApi.class)
                .fenvino_external_userTopTribeRes(paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).
                subscribe(new TopObserver(this, context, callback, tribeId, resId, startTime, topTime));
    }

    /**
     * Note that the audit value is sent under the key "setAudit", not "audit".
     */
    public void setAudit(Context context, String tribeId, String audit, OperationCallback callback){
        Map<String,String> paramMap = new HashMap<>();
        paramMap = RetrofitClient.getBaseData(paramMap,"fenvino_external_tribe_setAudit");
        paramMap.put("tribeId",tribeId);
        paramMap.put("setAudit",audit);
        RetrofitClient.getInstance().create(TribeApi.class)
                .fenvino_external_tribe_setAudit(paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).
                subscribe(new SetAuditObserver(this, context, callback, tribeId, audit));
    }

    /**
     * Unpins a resource; same parameter set as delete but a different endpoint and observer.
     */
    public void unTop(Context context, String tribeId, String resId, OperationCallback callback){
        Map<String,String> paramMap = new HashMap<>();
        paramMap = RetrofitClient.getBaseData(paramMap,"fenvino_external_userUnTopTribeRes");
        paramMap.put("tribeId",tribeId);
        paramMap.put("resId",resId);
        RetrofitClient.getInstance().create(TribeApi.class)
                .fenvino_external_userUnTopTribeRes(paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).
                subscribe(new UnTopObserver(this, context, callback, tribeId, resId));
    }


}
