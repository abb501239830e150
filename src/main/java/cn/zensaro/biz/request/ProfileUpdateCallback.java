/*
 * Serves as the UserStorage.InitCallback that ProfileUpdateTask supplies for a successful profile
 * update. onSuccess stores the user's identity and profile in LocalConfig, resets RequestRegistry
 * and starts tasks that refetch user info, conversations, targets, friends and blacklist. If no
 * chat-log setting is stored, it derives one from the chat-log level. It then converts the
 * response's device list, reports code, message and devices through CallbackDispatcher under the
 * request's tag, and last removes the request from RequestRegistry.pending.
 */
package cn.zensaro.biz.request;

import cn.zensaro.biz.LocalConfig;
import cn.zensaro.biz.callback.CallbackDispatcher;
import cn.zensaro.biz.httptask.task.BlacklistTask;
import cn.zensaro.biz.httptask.task.ConversationListTask;
import cn.zensaro.biz.httptask.task.FriendListTask;
import cn.zensaro.biz.httptask.task.TargetListTask;
import cn.zensaro.biz.httptask.task.UserInfoTask;
import cn.zensaro.biz.proto.message.DeviceEntry;
import cn.zensaro.biz.proto.message.ProfileBody;
import cn.zensaro.biz.protocol.RequestRegistry;
import cn.zensaro.biz.storage.UserStorage;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.enums.PlatformType;
import cn.jpush.im.android.api.model.OnlineDeviceInfo;
import ext.base.common.log.Logger;

import java.util.ArrayList;
import java.util.List;

final class ProfileUpdateCallback implements UserStorage.InitCallback {

    private static final String[] strings;

    static {
        String[] decoded = new String[4];
        String source = "";
        int state = -1;
        int slot = 0;
        outer: while (true) {
            char[] chars = source.toCharArray();
            int length;
            int count = length = chars.length;
            int index = 0;
            int pending;
            if (count == 1) {
                pending = 1;
            } else {
                pending = 0;
            }
            while (true) {
                if (pending != 0) {
                    int next = index;
                    while (true) {
                        char c = chars[index];
                        int mod = next % 5;
                        chars[index] = (char) (c ^ (mod != 0 ? mod != 1 ? mod != 2 ? mod != 3 ? 127 : 4 : 101 : 55 : 124));
                        next++;
                        if (length != 0) {
                            break;
                        }
                        index = length;
                    }
                    index = next;
                    pending = 0;
                    continue;
                }
                if (length <= index) {
                    String value = new String(chars).intern();
                    if (state != 0) {
                        if (state != 1) {
                            if (state == 2) {
                                decoded[slot] = value;
                                strings = decoded;
                                break outer;
                            }
                            decoded[slot] = value;
                            source = "";
                            state = 0;
                            slot = 1;
                        } else {
                            decoded[slot] = value;
                            source = "";
                            state = 2;
                            slot = 3;
                        }
                    } else {
                        decoded[slot] = value;
                        source = "";
                        state = 1;
                        slot = 2;
                    }
                    break;
                }
                pending = 1;
            }
        }
    }

    final ProfileUpdateTask task;

    final long userId;

    /**
     * Instances created by ProfileUpdateTask always carry 0 here, since it builds this callback
     * only for result code 0.
     */
    final int code;

    final String message;

    ProfileUpdateCallback(ProfileUpdateTask task, long userId, int code, String message) {
        this.task = task;
        this.userId = userId;
        this.code = code;
        this.message = message;
    }

    @Override
    public final void onSuccess() {
        Logger.info(strings[3],
                new StringBuilder(strings[2]).append(task.request.nickname).append(strings[0]).append(task.request.avatarUrl)
                .append(strings[1]).append(userId).toString());
        LocalConfig.setUid(userId);
        LocalConfig.setNickname(task.request.nickname);
        LocalConfig.setAvatarUrl(task.request.avatarUrl);
        LocalConfig.setSdkVersion(JMessageClient.getSdkVersionString());

        RequestRegistry.reset();

        // Of the five refresh tasks, only TargetListTask receives a callback object,
        // SyncResultCallback.
        new UserInfoTask(userId, null, true, false, false).execute();
        new ConversationListTask(null, false).execute();
        new TargetListTask(new SyncResultCallback(), false).execute();

        new FriendListTask(null, false).execute();
        new BlacklistTask(null, false).execute();
        // 尚未设置时，由另一项配置换算得出
        if (-100 == LocalConfig.getChatlogConfig()) {
            int chatlogConfig = Integer.MAX_VALUE;
            // Level 0 maps to Integer.MIN_VALUE, 2 to 6, 3 to 5 and 4 to 0; level 1 or any
            // unlisted level keeps the starting Integer.MAX_VALUE. For example, level 3 stores 5
            // and level 7 stores Integer.MAX_VALUE.
            switch (LocalConfig.getChatlogLevel()) {
                case 0:
                    chatlogConfig = Integer.MIN_VALUE;
                    break;
                case 2:
                    chatlogConfig = 6;
                    break;
                case 3:
                    chatlogConfig = 5;
                    break;
                case 4:
                    chatlogConfig = 0;
            }
            LocalConfig.setChatlogConfig(chatlogConfig);
        }

        // A null or empty device list still leaves simpleInfos as an empty, non-null list, so the
        // dispatcher receives a list in every case.
        List<DeviceEntry> list = ((ProfileBody) task.response.getBody()).getDeviceList();
        List<OnlineDeviceInfo> simpleInfos = new ArrayList<OnlineDeviceInfo>();
        if (list != null && !list.isEmpty()) {
            for (DeviceEntry userInfo : list) {
                // Each device's platform value is converted with PlatformType.getTypeFromValue;
                // the other fields are passed through unchanged.
                OnlineDeviceInfo simpleInfo = new OnlineDeviceInfo(userInfo.getDeviceId(), PlatformType.getTypeFromValue(userInfo.getPlatform()), userInfo.getOnlineStatus(), userInfo.getFlag(),
                        userInfo.getLoginTime(), userInfo.getSdkVersion());
                simpleInfos.add(simpleInfo);
            }
        }
        CallbackDispatcher.dispatchWithDeviceList(task.request.tag, code, message, simpleInfos);
        // Removal follows the dispatch, the same order as the error path in ProfileUpdateTask.
        RequestRegistry.pending.remove(task.request.requestId);
    }

}
