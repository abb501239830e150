/*
 * Sends two requests built around an invite content string: a check of the content and a
 * task-assist call. Both run on the io scheduler and deliver on the main thread to observers that
 * hold this repository, so their result callbacks can call the same method again with the same
 * content. The check stores the content in AppConstants.inviteContent and a successful assist
 * clears it, so the two calls share that global slot.
 */
package com.fenvino.android.emoji;

import android.content.Context;

import com.fenvino.android.data.source.http.service.InteractionApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.config.AppConstants;

public class InviteRepository {

    public interface InviteCheckCallback {
        void onSuccess(String content);
    }


    public void checkInviteContent(Context context, String content, InviteCheckCallback callback) {
        Map<String, String> map = new HashMap<>();
        map = RetrofitClient.getBaseData(map, "fenvino_pass_interplay_invite_checkContent");
        map.put("inviteContent", content);
        // Written before the request goes out, so the value stays even if the check fails; only a
        // successful assist resets it.
        AppConstants.inviteContent = content;
        RetrofitClient.getInstance().create(InteractionApi.class).fenvino_pass_interplay_invite_checkContent(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CheckInviteObserver(this, context, callback, content));
    }

    public void lxAssist(Context context, String content, InviteCheckCallback callback) {
        Map<String, String> map = new HashMap<>();
        map = RetrofitClient.getBaseData(map, "fenvino_service_task_assist");
        map.put("inviteContent", content);
        RetrofitClient.getInstance().create(InteractionApi.class).fenvino_service_task_assist(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AssistObserver(this, context, callback, content));
    }

}
