/*
 * Sends join, quit, invite and dissolve requests for an activity identified by dynamicId, and
 * routes each reply back to a JoinCallback. Each method builds a parameter map with RetrofitClient
 * and runs the ActionApi call on the io scheduler. The result is delivered on the Android main
 * thread to a matching observer, which holds this instance, the context, the callback and the
 * request arguments. The observers pass the reply to TokenManager with a result callback whose
 * onRequest calls the same method here again with the same arguments. Quit and dissolve successes
 * also broadcast through postEnvent.
 */
package com.fenvino.android.emoji;

import android.content.Context;

import com.fenvino.android.data.event.RxEvent;
import com.fenvino.android.data.source.http.service.ActionApi;
import com.fenvino.android.entity.ActionInviteEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.bus.RxBus;
import me.fenvino.android.http.RetrofitClient;

public class ActionJoinApi {


    /**
     * Result listener shared by all four calls; every success path in the result callbacks passes
     * the literal "0" as the status, and onError carries no detail.
     */
    public interface JoinCallback {
        public void onSuccess(String status);

        public void onError();
    }


    public void join(Context context, String dynamicId, JoinCallback callback) {
        Map<String, String> map = new HashMap();
        map = RetrofitClient.getBaseData(map, "fenvino_pass_dynamics_joinActivity");
        map.put("dynamicId", dynamicId);
        RetrofitClient.getInstance().create(ActionApi.class).fenvino_pass_dynamics_joinActivity(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JoinObserver(this, context, callback, dynamicId));

    }


    public void quit(Context context, String dynamicId, JoinCallback callback) {
        Map<String, String> map = new HashMap();
        map = RetrofitClient.getBaseData(map, "fenvino_pass_dynamics_quitActivity");
        map.put("dynamicId", dynamicId);
        RetrofitClient.getInstance().create(ActionApi.class).fenvino_pass_dynamics_quitActivity(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QuitObserver(this, context, callback, dynamicId));

    }


    /**
     * Unlike the other calls, the map is typed String to Object so the invitee list can travel as
     * the data entry, and the type key is set by hand after the one-argument getBaseData.
     */
    public void invite(Context context, String dynamicId, List<ActionInviteEntity> users, JoinCallback callback) {
        Map<String, Object> map = new HashMap();
        map = RetrofitClient.getBaseData(map);
        map.put("type", "fenvino_service_dynamic_activity_invite");
        map.put("dynamicId", dynamicId);
        map.put("data", users);
        RetrofitClient.getInstance().create(ActionApi.class).fenvino_service_dynamic_activity_invite(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new InviteObserver(this, context, callback, dynamicId, users));
    }

    public void dissolve(Context context, String dynamicId, JoinCallback callback) {
        Map<String, String> map = new HashMap();
        map = RetrofitClient.getBaseData(map, "fenvino_pass_dynamics_dismissActivity");
        map.put("dynamicId", dynamicId);
        RetrofitClient.getInstance().create(ActionApi.class).fenvino_pass_dynamics_dismissActivity(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DissolveObserver(this, context, callback, dynamicId));
    }

    /**
     * Posts the single event name ACTION_ACTIVITY_QUIT for both quit and dissolve; callers pass a
     * prefixed payload such as quit&42 or dissolve&42, so subscribers tell the two apart by the
     * text before the ampersand, and the argument is that prefixed string rather than a bare id.
     */
    final void postEnvent(String dynamicId) {
        RxEvent event = new RxEvent("ACTION_ACTIVITY_QUIT", dynamicId);
        RxBus.getDefault().post(event);
    }


}
