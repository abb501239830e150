/*
 * Requests profile data for a single user. getMeDataAndSave wraps the id in a one-element list and
 * adds the request type and an edu&capacity search type to the shared base data map. It then
 * subscribes a UserInfoObserver on the io scheduler, with results observed on the Android main
 * thread.
 */
package com.fenvino.livebroadcast.focus;

import android.content.Context;

import com.fenvino.android.data.source.http.service.AccountApi;
import com.fenvino.android.entity.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.StringUtils;

public class UserInfoApi {

    public void getMeDataAndSave(Context context, String userId,UserInfoCallback callback) {
        // An id that StringUtils.isTrimEmpty rejects returns before any request is built, and the
        // callback is never invoked in that case.
        if(StringUtils.isTrimEmpty(userId)){
            return;
        }
        List<String> ids = new ArrayList<>();
        ids.add(userId);
        Map<String, Object> data = RetrofitClient.getBaseData(new HashMap<>());

        data.put("type", "fenvino_service_account_getUserInfo");
        data.put("searchUserIds",ids);
        data.put("searchType","edu&capacity");


        RetrofitClient.getInstance().create(AccountApi.class).fenvino_service_account_getUserInfo(data).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new UserInfoObserver(context,userId,callback));


    }

    public interface UserInfoCallback {

        public void onSuccess(UserInfo userInfo);

    }


}
