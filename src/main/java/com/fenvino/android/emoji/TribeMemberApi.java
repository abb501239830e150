/*
 * Sends tribe membership requests: auditing a join application, answering an invite, and joining a
 * tribe with or without its name. Each method starts from RetrofitClient.getBaseData with its type
 * string and adds its own keys. It runs the call on the io scheduler and delivers on the main
 * thread to an observer that keeps the call's arguments for a resend. Every result comes back
 * through StatusCallback as one status string.
 */
package com.fenvino.android.emoji;

import android.content.Context;

import com.fenvino.android.account.ImAccountUtil;
import com.fenvino.android.data.source.http.service.TribeService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.fenvino.android.http.RetrofitClient;

public class TribeMemberApi {

    /**
     * tribeId is not put into the request map; it is only kept in AuditObserver and passed on when
     * the request is resent.
     */
    public void auditTribeMemeber(Context context, String tribeId, String applyJoinId, String auditStatus, StatusCallback callback) {
        Map<String, String> data = new HashMap<>();
        data = RetrofitClient.getBaseData(data, "fenvino_external_auditTribeMemeber");
        data.put("applyJoinId", applyJoinId);
        data.put("auditStatus", auditStatus);
        // Version "2.0" goes with the auditTribeMemeber2 service method; join2 and dealInvite pair
        // it with their ...2 methods the same way.
        data.put("version", "2.0");
        RetrofitClient.getInstance().create(TribeService.class)
                .fenvino_external_auditTribeMemeber2(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AuditObserver(this,context,callback,tribeId,applyJoinId,auditStatus));
    }

    /**
     * As with auditing, tribeId travels only in the observer; the server gets the application id
     * and the option.
     */
    public void dealInvite(Context context, String tribeId, String applyJoinId, String option, StatusCallback callback) {
        Map<String, String> data = new HashMap<>();
        data = RetrofitClient.getBaseData(data, "fenvino_external_dealInvite");
        data.put("applyJoinId", applyJoinId);
        data.put("option", option);
        data.put("version", "2.0");
        RetrofitClient.getInstance().create(TribeService.class)
                .fenvino_external_dealInvite2(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DealInviteObserver(this,context,callback,tribeId,applyJoinId,option));
    }

    public void join2(Context context, String tribeId, String tribeName, StatusCallback callback) {
        // The name is stored before the request is sent, so it stays stored even if the join
        // fails, and each resend through join2 stores it again.
        ImAccountUtil.putTribeName(tribeId, tribeName);
        Map<String, String> data = new HashMap<> ();
        data = RetrofitClient.getBaseData (data, "fenvino_external_userAddTribe");
        data.put ("tribeId", tribeId);
        data.put ("version", "2.0");
        RetrofitClient.getInstance ().create (TribeService.class)
                .fenvino_external_userAddTribe2 (data)
                .subscribeOn (Schedulers.io ())
                .observeOn (AndroidSchedulers.mainThread ())
                .subscribe (new JoinWithNameObserver (this, context, callback, tribeId, tribeName));
    }

    /**
     * This join sends only tribeId, with no version key, through the unversioned userAddTribe
     * method; its success always reports the fixed status "0".
     */
    public void join(Context context, String tribeId, StatusCallback callback) {
        Map<String, String> data = new HashMap<> ();
        data = RetrofitClient.getBaseData (data, "fenvino_external_userAddTribe");
        data.put ("tribeId", tribeId);
        RetrofitClient.getInstance ().create (TribeService.class)
                .fenvino_external_userAddTribe (data)
                .subscribeOn (Schedulers.io ())
                .observeOn (AndroidSchedulers.mainThread ())
                .subscribe (new TribeJoinObserver (this, context, callback, tribeId));
    }

    /**
     * The string is the deal status for audit and invite, the server's join status for join2, and
     * "0" for join.
     */
    public interface StatusCallback {
        void onSuccess(String status);
    }


}
