/*
 * Handles the response of getMeDataAndSave. onRequest resends the same lookup, and onSuccess
 * copies the user's nickname, avatar and school into SharedPrefs before telling the listener.
 */
package com.fenvino.android.account;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.entity.UserInfo;

import java.util.Map;

import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.utils.SharedPrefs;

class SaveAccountInfoCallback implements RequestCallback{
    final SaveAccountInfoObserver observer;
    final MbaseResponse response;

    SaveAccountInfoCallback(SaveAccountInfoObserver saveAccountInfoObserver, MbaseResponse value) {
        this.observer = saveAccountInfoObserver;
        this.response = value;
    }

    @Override
    public void onRequest() {
        observer.loader.getMeDataAndSave(observer.id, observer.listener);
    }

    @Override
    public void onSuccess() {
        if (response.getData() != null) {

            // The response is a map keyed by user id, and only this observer's id is read from it.
            UserInfo entity = (UserInfo) ((Map) response.getData()).get(observer.id);
            if (entity != null) {
                if (entity.getBase() != null) {
                    // Base and edu fields are written separately, so a response with only one of
                    // them updates only those keys.
                    SharedPrefs.getInstance().put("NICKNAME", entity.getBase().getAccountNickName());
                    SharedPrefs.getInstance().put("HEADPATH", entity.getBase().getHeadAvatar());
                }
                if (entity.getEdu() != null) {
                    SharedPrefs.getInstance().put("COLLEGE_NAME", entity.getEdu().getOrgName());
                    SharedPrefs.getInstance().put("COLLEGE_ID", entity.getEdu().getOrgId());
                }
            }
        }
        // Called even when the data or the user is missing, so the listener marks completion
        // rather than a successful save.
        if (observer.listener != null) {
            observer.listener.onSuccess();
        }
    }

}
