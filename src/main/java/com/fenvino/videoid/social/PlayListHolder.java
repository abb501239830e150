/*
 * playList is one static list shared by every screen that opens the player, and by VideoRouter.
 * getData(context) asks for the logged-in user's video dynamics and appends each row.
 * getData(context, dynamicId) instead puts that one video at the front. Both copy rows into
 * DynamicInfoBean by a Gson round-trip without renaming fields. Neither clears the list; additions
 * happen on the main thread when a reply arrives, after the call has returned.
 */
package com.fenvino.videoid.social;

import android.content.Context;

import com.fenvino.android.callback.RequestCallback;
import com.fenvino.android.data.source.http.service.VidApiService;
import com.fenvino.android.entity.MainRecycDataEntity;
import com.fenvino.android.entity.SpaceEntity;
import com.fenvino.android.entity.VideoDetailEntity;
import com.fenvino.android.utils.TokenManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.config.AppConstants;

/**
 * The list the playlist player shows. Screens fill it before starting the player; getData loads the
 * user's own videos into it, or, given a dynamic id, that video first.
 */
public class PlayListHolder {
    /**
     * Never cleared here, so each getData adds to whatever rows a caller left in it.
     */
    public static final List<MainRecycDataEntity.DynamicInfoBean> playList = new ArrayList<>();
    private static final Gson GSON = new Gson();

    public void getData(Context context) {
        Map<String, String> params = RetrofitClient.getBaseData(new HashMap<String, String>(), "fenvino_service_space_dynamicList");
        // searchId is the userId that LoginHelper stores in AppConstants, so the list is the
        // logged-in user's own.
        params.put("searchId", AppConstants.userId);
        params.put("searchType", "video");
        // pagingParam is fixed at 0, so each call asks for the same page.
        params.put("pagingParam", "0");
        RetrofitClient.getInstance().create(VidApiService.class).fenvino_service_space_dynamicList2(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<SpaceEntity, MRequest>() {
                    @Override
                    public void onNext(MbaseResponse<SpaceEntity> response) {
                        TokenManager.INSTANCE.dealStatus(response, context, new RequestCallback() {
                            @Override
                            public void onRequest() {
                                // A retry runs the whole request again, and its rows are appended
                                // when it succeeds.
                                getData(context);
                            }

                            @Override
                            public void onSuccess() {
                                // A reply with no data or no rows adds nothing.
                                if (response.getData() != null && response.getData().getRows() != null) {
                                    for (SpaceEntity.SpaceBean bean : response.getData().getRows()) {
                                        // Only fields whose names already match DynamicInfoBean
                                        // carry over, since this copy does not rename fields.
                                        playList.add(GSON.fromJson(GSON.toJson(bean), MainRecycDataEntity.DynamicInfoBean.class));
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_space_dynamicList");
                    }
                });
    }

    public void getData(Context context, String dynamicId) {
        // A null or empty id falls back to the user's own video list.
        if (StringUtils.isEmpty(dynamicId)) {
            getData(context);
            return;
        }
        // An empty shareId is passed because no share is involved.
        new VideoDetailLoader().getVideoDetail(context, dynamicId, "", new VideoDetailLoader.VideoDetailCallback() {
            @Override
            public void onSuccess(VideoDetailEntity data) {
                // Index 0 puts the requested video first even when other rows are already in the
                // list; the own-video list is not loaded in this case.
                playList.add(0, GSON.fromJson(GSON.toJson(data.getDynamicInfo()), MainRecycDataEntity.DynamicInfoBean.class));
            }
        });
    }
}
