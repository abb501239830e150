/*
 * Receives the result of a user lookup started for an event-type-3 notification and applies that
 * notification's payload to the single conversation of the first user returned. It does nothing
 * when the lookup fails, returns no user, or no such conversation exists.
 */
package cn.zensaro.biz.dispatch;

import cn.zensaro.biz.manager.ConversationManager;
import cn.zensaro.biz.model.GroupConversation;
import cn.zensaro.biz.protocol.proto.NotificationPacket;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.result.UserListCallback;

import java.util.List;

final class UserInfoCallback extends UserListCallback {
	
	final NotificationPacket notification;
	 UserInfoCallback(NotificationPacket np) {
		 notification = np;
	}

	@Override
	public void gotResult(int responseCode, String responseMessage,
			List<UserInfo> userInfo) {
		// Only response code 0 with a non-null first entry is used; any further users in the list
		// are ignored.
		if (0 == responseCode && userInfo != null && !userInfo.isEmpty()
				&& userInfo.get(0) != null) {
			String username = userInfo.get(0).getUserName();
			String appKey = userInfo.get(0).getAppKey();

			GroupConversation conv = ConversationManager.getInstance()
					.getSingleConversation(username, appKey);
			if (conv != null) {
				conv.applyEvent(notification.getPayload());
			}
		}

	}

}
