/*
 * Opens one feed item in the short-video player. The item is handed over through the static
 * PlayListHolder list instead of intent extras, so the list is filled before the activity starts.
 * Null context or item does nothing.
 */
package com.fenvino.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fenvino.android.entity.MainRecycDataEntity;
import com.fenvino.videoid.activity.VidPlayListActivity;
import com.fenvino.videoid.social.PlayListHolder;

/** Opens a feed's video in the short-video module's player (the zxqx build's video page). */
public class VideoNavigator {

    public static void go2VideoVid(Context context, MainRecycDataEntity.DynamicInfoBean item) {
        if (context == null || item == null) {
            return;
        }
        // Clearing first leaves the shared list holding exactly this one item.
        PlayListHolder.playList.clear();
        PlayListHolder.playList.add(item);
        Intent intent = new Intent(context, VidPlayListActivity.class);
        // A non-activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
