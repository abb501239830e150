/*
 * Sends tribe administration requests: inviting members, changing a member's role, and toggling
 * do-not-disturb and pinning for a tribe. Each public method builds a parameter map through
 * RetrofitClient.getBaseData, issues the matching TribeApi call on the io scheduler, and delivers
 * the result on the Android main thread. It then subscribes an observer that captures this
 * manager, the context, the caller's SuccessCallback and every request argument. Those captured
 * values let the observer's callback reissue the identical request through the same method, so
 * each method's parameters and its observer's constructor must stay in step.
 */
package com.fenvino.android.emoji;

import android.content.Context;

import com.fenvino.android.data.source.http.service.TribeApi;
import com.fenvino.android.entity.TribeSetEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.http.RetrofitClient;

public class TribeManager {

    /**
     * applyIdList goes into the map as a List value, which is why this map is typed Map<String,
     * Object> and why the request type is put under "type" by hand instead of being passed to
     * getBaseData as the other methods do.
     */
    public void inviteMember(Context context, String tribeId, List<String> applyIdList, SuccessCallback successCallback) {
        Map<String, Object> baseData = RetrofitClient.getBaseData(new HashMap());
        baseData.put("type", "fenvino_service_tribe_inviterJoinTribe");
        baseData.put("tribeId", tribeId);
        baseData.put("applyIdList", applyIdList);
        RetrofitClient.getInstance()
                .create(TribeApi.class)
                .fenvino_service_tribe_inviterJoinTribe(baseData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TribeInviteObserver(this, context, successCallback, tribeId, applyIdList));
    }

    /**
     * member is dereferenced for its user id, so it must not be null; the observer keeps the whole
     * member so a reissue can rebuild the same request.
     */
    public void setManager(Context context, String tribeId, String role, TribeSetEntity.Member member, SuccessCallback successCallback) {
        Map<String, String> baseData = RetrofitClient.getBaseData(new HashMap(), "fenvino_external_updateUserTribeRole");
        baseData.put("tribeId", tribeId);
        baseData.put("toUser", member.getUserId());
        baseData.put("userRole", role);
        RetrofitClient.getInstance()
                .create(TribeApi.class)
                .fenvino_external_updateUserTribeRole(baseData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SetManagerObserver(this, context, successCallback, tribeId, role, member));
    }

    public void setMute(Context context, String tribeId, String mute, SuccessCallback successCallback) {
        Map<String, String> baseData = RetrofitClient.getBaseData(new HashMap(), "fenvino_external_tribe_setNotDisturb");
        baseData.put("tribeId", tribeId);
        baseData.put("setNotDisturb", mute);

        RetrofitClient.getInstance()
                .create(TribeApi.class)
                .fenvino_external_tribe_setNotDisturb(baseData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SetMuteObserver(this, context, successCallback, tribeId, mute));
    }

    public void setTop(Context context, String tribeId, String top, SuccessCallback successCallback) {
        Map<String, String> baseData = RetrofitClient.getBaseData(new HashMap(), "fenvino_external_tribe_setTop");
        baseData.put("tribeId", tribeId);
        baseData.put("setTop", top);
        RetrofitClient.getInstance()
                .create(TribeApi.class)
                .fenvino_external_tribe_setTop(baseData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SetTopObserver(this, context, successCallback, tribeId, top));
    }

    /**
     * Receives the server's description text only when a response is handled as a success; callers
     * may pass null, and the callbacks then skip it.
     */
    public interface SuccessCallback {
        void onSuccess(String desc);
    }
}
