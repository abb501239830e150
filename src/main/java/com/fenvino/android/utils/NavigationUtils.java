/*
 * Builds explicit Intents from a screen's class name and starts them. intent() sets the target and
 * the task flag, and start() launches the result; every public method goes through this pair. Each
 * method adds the extras its target reads under fixed keys such as "dynamicId", "resid" or
 * "roomId". With a null context nothing is launched. The live-broadcast screens are named by full
 * class name outside the ui prefix.
 */
package com.fenvino.android.utils;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fenvino.android.entity.LiveRoomEntity;
import com.fenvino.android.entity.MyAppletsEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the app's screens. Each go2... method starts its target screen by an explicit Intent
 * carrying the extras that screen reads; targets are named by class name, so a screen that is
 * not built yet does not hold up its callers.
 */
public class NavigationUtils {
    /**
     * Prefix for screens in the ui package. It is joined with a relative name such as
     * "login.MLoginActivity" to form the full class name.
     */
    private static final String APP = "com.fenvino.android.ui.";

    /**
     * With a null context no component is set, but start() then drops the intent, so no half-built
     * launch happens.
     */
    private static Intent intent(Context context, String className) {
        Intent intent = new Intent();
        if (context != null) {
            intent.setClassName(context, className);
        }
        // startActivity from a non-activity context, such as an Application, requires
        // FLAG_ACTIVITY_NEW_TASK or it throws. A null context also gets the flag, which does no
        // harm because nothing is started.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * Pairs with the null case in intent(): a null context turns any navigation into a no-op
     * instead of a crash.
     */
    private static void start(Context context, Intent intent) {
        if (context != null) {
            context.startActivity(intent);
        }
    }

    public static void go2Login(Context context) {
        start(context, intent(context, APP + "login.MLoginActivity"));
    }

    public static void go2Setting(Context context) {
        start(context, intent(context, APP + "setting.SettingActivity"));
    }

    public static void go2Wallet(Context context) {
        start(context, intent(context, APP + "wallet.WalletActivity"));
    }

    public static void go2collegeDisplay(Context context, String from) {
        start(context, intent(context, APP + "main.me.CollegeInfoActivity").putExtra("from", from));
    }

    public static void go2ActionDetail(Context context, String dynamicId) {
        start(context, intent(context, APP + "detail.ActionDetailActivity").putExtra("dynamicId", dynamicId));
    }

    public static void go2NewsDetail(Context context, String dynamicId) {
        start(context, intent(context, APP + "detail.NewsDetailActivity").putExtra("dynamicId", dynamicId));
    }

    /**
     * Video, image and album details all read the id under the lowercase key "resid". Action and
     * news details use "dynamicId" instead.
     */
    public static void go2VideoDetail(Context context, String resId) {
        start(context, intent(context, APP + "detail.VideoDetailActivity").putExtra("resid", resId));
    }

    public static void go2ImageDetail(Context context, String resId) {
        start(context, intent(context, APP + "detail.ImageDetailActivity").putExtra("resid", resId));
    }

    public static void go2AlbumInfo(Context context, String resId) {
        start(context, intent(context, APP + "detail.AlbumInfoActivity").putExtra("resid", resId));
    }

    public static void go2TopicDetail(Context context, String topicId) {
        start(context, intent(context, APP + "topic.TopicDetailActivity").putExtra("topicId", topicId));
    }

    public static void go2TribeHome(Context context, String tribeId) {
        start(context, intent(context, APP + "tribe.TribeHomeActivity").putExtra("tribeId", tribeId));
    }

    public static void go2YcHome(Context context, String id) {
        start(context, intent(context, APP + "yc.YCHomeActivity").putExtra("id", id));
    }

    public static void go2SchoolSpace(Context context, String orgId) {
        start(context, intent(context, APP + "main.space.SchoolSpaceActivity2").putExtra("orgId", orgId));
    }

    /**
     * Passes 0 as from for callers that don't say where the space was opened from.
     */
    public static void go2AccountSpace(Context context, String userId) {
        go2AccountSpace(context, userId, 0);
    }

    /**
     * Opens the same screen as go2SchoolSpace, but sends "userId" and an int "from" in place of
     * "orgId".
     */
    public static void go2AccountSpace(Context context, String userId, int from) {
        start(context, intent(context, APP + "main.space.SchoolSpaceActivity2").putExtra("userId", userId).putExtra("from", from));
    }

    public static void go2ChannelInsertionItem(Context context, String type, String partId) {
        // A channel's news insertion opens that channel's news list; a music insertion the music home.
        if ("news".equals(type)) {
            // The insertion's part id is passed as the list's "channelId".
            start(context, intent(context, APP + "main.NewsListActivity").putExtra("channelId", partId));
        } else {
            start(context, intent(context, APP + "yc.YCHomeActivity"));
        }
    }

    public static void go2WebView(Context context, String url, String title) {
        start(context, intent(context, APP + "main.WebViewActivity").putExtra("url", url).putExtra("title", title));
    }

    /**
     * showNavigat is carried as a String, not a boolean, together with the page parameter.
     */
    public static void go2JsWebView(Context context, String url, String title, String param, String showNavigat) {
        start(context, intent(context, APP + "web.JsWebViewActivity").putExtra("url", url).putExtra("title", title)
                .putExtra("param", param).putExtra("showNavigat", showNavigat));
    }

    /**
     * An applet opens its url in the JS web view, with its title and navigation-bar setting.
     */
    public static void go2MyappletItem(Context context, MyAppletsEntity.Applets applets) {
        // A null applet is ignored rather than opening a web view with no url.
        if (applets == null) {
            return;
        }
        // Applets pass no page parameter, so "param" is sent as an empty string.
        go2JsWebView(context, applets.getUrl(), applets.getTitle(), "", applets.getShowNavigat());
    }

    public static void go2LiveAnchor(Context context, String roomId, String roomTopic, String groupId, String coverUrl) {
        // The live screens are outside the ui package, so the full class name is given instead of
        // APP.
        start(context, intent(context, "com.fenvino.livebroadcast.LiveAnchorActivity").putExtra("roomId", roomId)
                .putExtra("roomTopic", roomTopic).putExtra("groupId", groupId).putExtra("coverUrl", coverUrl));
    }

    /**
     * Resumes the user's unfinished broadcast in the anchor screen.
     */
    public static void goResumeLiveAnchor(Context context, LiveRoomEntity room) {
        // Sends the same four extras as go2LiveAnchor, read from the room, plus a "resume" flag
        // set to true.
        start(context, intent(context, "com.fenvino.livebroadcast.LiveAnchorActivity").putExtra("roomId", room.getRoomId())
                .putExtra("roomTopic", room.getRoomTopic()).putExtra("groupId", room.getGroupId())
                .putExtra("coverUrl", room.getCover()).putExtra("resume", true));
    }

    public static void go2LiveAudience(Context context, LiveRoomEntity room) {
        // A null room starts nothing, because every extra is read from it.
        if (room == null) {
            return;
        }
        start(context, intent(context, "com.fenvino.livebroadcast.LiveAudienceActivity").putExtra("roomId", room.getRoomId())
                .putExtra("roomTopic", room.getRoomTopic()).putExtra("groupId", room.getGroupId())
                .putExtra("coverUrl", room.getCover()));
    }

    /**
     * Shows the given images full screen from position index; each item is handed on as text
     * (an image url).
     */
    public static void showPreviewImage(Context context, View view, List<?> images, int index, boolean save) {
        // Each item is turned into text with String.valueOf, so string urls pass as they are and a
        // null item becomes "null". A null list gives an empty list.
        ArrayList<String> urls = new ArrayList<>();
        if (images != null) {
            for (Object image : images) {
                urls.add(String.valueOf(image));
            }
        }
        // The urls go as a string array list extra, together with the start index and whether
        // saving is allowed.
        start(context, intent(context, APP + "preview.ImagePreviewActivity").putStringArrayListExtra("images", urls)
                .putExtra("index", index).putExtra("save", save));
    }
}
