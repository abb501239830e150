/*
 * Loads the shared dynamic through VideoDetailLoader, makes it the only item of
 * PlayListHolder.playList after a Gson copy into DynamicInfoBean, then starts VidPlayListActivity
 * on it.
 */
package com.fenvino.videoid.router;

import android.content.Context;
import android.content.Intent;

import com.fenvino.android.entity.VidShareEntity;
import com.fenvino.android.entity.VideoDetailEntity;
import com.fenvino.videoid.activity.VidPlayListActivity;
import com.fenvino.videoid.social.PlayListHolder;
import com.fenvino.videoid.social.VideoDetailLoader;
import com.google.gson.Gson;
import com.fenvino.android.entity.MainRecycDataEntity;

/** Opens the video that a share points at in the playlist player. */
public class VideoRouter {

    public static void go2VideoVidByDynamic(Context context, VidShareEntity entity) {
        // A null share starts no request and opens nothing.
        if (entity == null) {
            return;
        }
        new VideoDetailLoader().getVideoDetail(context, entity.getDynamicId(), entity.getShareId(), new VideoDetailLoader.VideoDetailCallback() {
            @Override
            public void onSuccess(VideoDetailEntity data) {
                // Cleared so the player gets only the shared video, not rows left in the shared
                // list by an earlier screen.
                PlayListHolder.playList.clear();
                PlayListHolder.playList.add(new Gson().fromJson(new Gson().toJson(data.getDynamicInfo()), MainRecycDataEntity.DynamicInfoBean.class));
                Intent intent = new Intent(context, VidPlayListActivity.class);
                // Starting an activity from a context that is not an Activity, such as the
                // application, needs FLAG_ACTIVITY_NEW_TASK.
                if (!(context instanceof android.app.Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        });
    }
}
