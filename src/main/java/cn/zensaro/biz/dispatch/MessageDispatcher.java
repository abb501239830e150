/*
 * Routes raw inbound frames. dispatchPacket parses the bytes into a PacketFrame, lets
 * PacketHandler intercept it, then switches on the command id: notifications, sync handlers,
 * chatroom and command events, server messages, member lists, event packets, and replies to
 * pending requests held in RequestRegistry. Every command except id 1 must pass StateChecker
 * first. releaseRequest and finishRequest act on a pending request found by its rid.
 * openConversation runs in the background, clears a conversation's unread count, and either posts
 * a ConversationOpenEvent or launches the app. The shared handledIds list keeps handleMemberList
 * from passing the same pushed message on twice.
 */
package cn.zensaro.biz.dispatch;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import cn.zensaro.biz.manager.ConversationManager;
import cn.zensaro.biz.model.GroupConversation;
import cn.zensaro.biz.packet.PacketFrame;
import cn.zensaro.biz.protocol.RequestRegistry;
import cn.zensaro.biz.request.Command;
import cn.zensaro.biz.request.GroupRequest;
import cn.zensaro.biz.protocol.proto.ChatRoomPacket;
import cn.zensaro.biz.protocol.proto.CommandPacket;
import cn.zensaro.biz.protocol.proto.MemberListPacket;
import cn.zensaro.biz.protocol.proto.NotificationPacket;
import cn.zensaro.biz.proto.message.Packet;
import cn.zensaro.biz.protocol.proto.PacketHeader;
import cn.zensaro.biz.protocol.proto.PushMessage;
import cn.zensaro.biz.protocol.proto.ServerMessage;
import cn.zensaro.biz.receiver.MessageReceiver;
import cn.zensaro.biz.sync.ChatRoomSyncHandler;
import cn.zensaro.biz.sync.EventSyncHandler;
import cn.zensaro.biz.sync.MessageSyncHandler;
import cn.zensaro.biz.util.StateChecker;
import cn.zensaro.biz.util.UserInfoLoader;
import cn.zensaro.core.event.EventBus;
import cn.zensaro.core.task.TaskExecutor;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.error.ServerErrorEvent;
import cn.jpush.im.android.api.event.ChatRoomNotificationEvent;
import cn.jpush.im.android.api.event.CommandNotificationEvent;
import cn.jpush.im.android.api.event.ConversationOpenEvent;
import cn.jpush.im.android.api.model.Message;
import ext.base.common.log.Logger;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class MessageDispatcher {

	/**
	 * Log tags and texts for this class; filled once by the static initializer below.
	 */
	private static final String[] STRINGS;
	/**
	 * Ids of pushed messages already handed to MessageReceiver by handleMemberList; a repeated id
	 * is skipped. Created at the end of the static initializer.
	 */
	public static List<Long> handledIds;

	// Decodes the XOR-masked string table.
	static {
		// 29 slots: the default branch fills slot 0 and case 27 fills slot 28.
		String[] table = new String[29];
		String s = "";
		// Starting at -1 sends the first finished string to the default branch, which writes slot
		// 0.
		int state = -1;
		int slot = 0;
		outer: while (true) {
			char[] chars = s.toCharArray();
			int length;
			int size = length = chars.length;
			int pos = 0;
			int decode;
			if (size == 1) {
				decode = 1;
			} else {
				decode = 0;
			}
			while (true) {
				if (decode != 0) {
					int cursor = pos;
					while (true) {
						char ch = chars[pos];
						int mod = cursor % 5;
						// Each character is XORed with one of five keys picked by its index modulo
						// 5.
						chars[pos] = (char) (ch ^ (mod != 0 ? mod != 1 ? mod != 2 ? mod != 3 ? 61 : 110 : 45 : 19 : 46));
						cursor++;
						if (length != 0) {
							break;
						}
						pos = length;
					}
					pos = cursor;
					decode = 0;
					continue;
				}
				if (length <= pos) {
					String value = new String(chars).intern();
					switch (state) {
					case 0:
						table[slot] = value;
						s = "";
						state = 1;
						slot = 2;
						continue outer;
					case 1:
						table[slot] = value;
						s = "";
						state = 2;
						slot = 3;
						continue outer;
					case 2:
						table[slot] = value;
						s = "";
						state = 3;
						slot = 4;
						continue outer;
					case 3:
						table[slot] = value;
						s = "";
						state = 4;
						slot = 5;
						continue outer;
					case 4:
						table[slot] = value;
						s = "";
						state = 5;
						slot = 6;
						continue outer;
					case 5:
						table[slot] = value;
						s = "";
						state = 6;
						slot = 7;
						continue outer;
					case 6:
						table[slot] = value;
						s = "";
						state = 7;
						slot = 8;
						continue outer;
					case 7:
						table[slot] = value;
						s = "";
						state = 8;
						slot = 9;
						continue outer;
					case 8:
						table[slot] = value;
						s = "";
						state = 9;
						slot = 10;
						continue outer;
					case 9:
						table[slot] = value;
						s = "";
						state = 10;
						slot = 11;
						continue outer;
					case 10:
						table[slot] = value;
						s = "";
						state = 11;
						slot = 12;
						continue outer;
					case 11:
						table[slot] = value;
						s = "";
						state = 12;
						slot = 13;
						continue outer;
					case 12:
						table[slot] = value;
						s = "";
						state = 13;
						slot = 14;
						continue outer;
					case 13:
						table[slot] = value;
						s = "";
						state = 14;
						slot = 15;
						continue outer;
					case 14:
						table[slot] = value;
						s = "";
						state = 15;
						slot = 16;
						continue outer;
					case 15:
						table[slot] = value;
						s = "";
						state = 16;
						slot = 17;
						continue outer;
					case 16:
						table[slot] = value;
						s = "";
						state = 17;
						slot = 18;
						continue outer;
					case 17:
						table[slot] = value;
						s = "";
						state = 18;
						slot = 19;
						continue outer;
					case 18:
						table[slot] = value;
						s = "";
						state = 19;
						slot = 20;
						continue outer;
					case 19:
						table[slot] = value;
						s = "";
						state = 20;
						slot = 21;
						continue outer;
					case 20:
						table[slot] = value;
						s = "";
						state = 21;
						slot = 22;
						continue outer;
					case 21:
						table[slot] = value;
						s = "";
						state = 22;
						slot = 23;
						continue outer;
					case 22:
						table[slot] = value;
						s = "";
						state = 23;
						slot = 24;
						continue outer;
					case 23:
						table[slot] = value;
						s = "";
						state = 24;
						slot = 25;
						continue outer;
					case 24:
						table[slot] = value;
						s = "";
						state = 25;
						slot = 26;
						continue outer;
					case 25:
						table[slot] = value;
						s = "";
						state = 26;
						slot = 27;
						continue outer;
					case 26:
						table[slot] = value;
						s = "";
						state = 27;
						slot = 28;
						continue outer;
					case 27:
						table[slot] = value;
						STRINGS = table;
						// handledIds is created in the same step that publishes the string table,
						// so both exist before any dispatch call.
						handledIds = new ArrayList<Long>();
						break outer;
					default:
						table[slot] = value;
						s = "";
						state = 0;
						slot = 1;
						continue outer;
					}
				}
				decode = 1;
			}
		}
	}

	/**
	 * Handles one raw frame identified by rid. parsePacket returns a frame only when length is 100
	 * and msg is not null; otherwise nothing is dispatched. If PacketHandler.intercept returns
	 * true, the same bytes are parsed again so routing starts from a fresh frame.
	 */
	public static void dispatchPacket(int length, long rid, byte[] msg) {

		boolean filterCheck = false;
		PacketFrame pf = parsePacket(length, rid, msg);
		Logger.trace(STRINGS[19], STRINGS[13]);
		if (pf == null) {
			Logger.notice(STRINGS[19], STRINGS[23]);
			filterCheck = false;
		} else {
			filterCheck = PacketHandler.intercept(pf);
		}

		// A fresh frame is parsed from the same bytes after interception.
		if (filterCheck) {
			pf = parsePacket(length, rid, msg);
		}

		if (pf == null) {
			Logger.debug(STRINGS[5], STRINGS[20] + pf);
			return;
		}

		Command cmd = pf.getCommand();
		if (cmd == null) {
			Logger.error(STRINGS[5], STRINGS[11]);
			return;
		}

		Logger.debug(STRINGS[5], STRINGS[17] + cmd.toString());

		int cmdId = cmd.getCommandId();
		Logger.info(STRINGS[5], STRINGS[9] + cmdId);

		// Command 1 is always routed. Any other command needs StateChecker to pass, or the frame
		// is dropped without a log entry.
		if (cmdId == 1
				|| StateChecker.check(STRINGS[24])) {
			switch (cmdId) {
			case 68: {
				NotificationPacket np = (NotificationPacket) cmd.getBody();
				long userId = np.getUid();
				// Event type 3 looks up the user first and applies the payload to that user's
				// single conversation in UserInfoCallback. Type 4 applies it directly to the
				// conversation found by the uid. Other event types do nothing.
				if (3 == np.getEventType()) {
					UserInfoLoader.load(userId, new UserInfoCallback(np));
				} else if (4 == np.getEventType()) {
					GroupConversation conv = ConversationManager.getInstance()
							.getConversationById(userId);
					if (conv != null) {
						conv.applyEvent(np.getPayload());
					}
				}
				break;
			}
			case 40: {
				EventSyncHandler.getInstance().handle(cmd);
				break;
			}
			case 60: {
				ChatRoomSyncHandler.getInstance().handle(cmd);
				break;
			}
			case 63: {
				MessageSyncHandler.getInstance().handle(cmd);
				break;
			}
			case 54: {
				// Chatroom notifications need a second state check beyond the one at the top.
				if (!StateChecker.check(STRINGS[12])) {
					Logger.error(STRINGS[5], STRINGS[4]);
					break;
				}

				ChatRoomPacket notifacation = (ChatRoomPacket) cmd.getBody();
				int type = notifacation.getEventType();

				ChatRoomNotificationEvent.Type e = null;
				// Maps event codes 130 to 136 (except 134) to event types. Any other code is
				// logged, and the event is still posted with a null type.
				switch (type) {
				case 130:
					e = ChatRoomNotificationEvent.Type.add_chatroom_admin;
					break;

				case 131:
					e = ChatRoomNotificationEvent.Type.del_chatroom_admin;
					break;

				case 135:
					e = ChatRoomNotificationEvent.Type.add_chatroom_silence;
					break;

				case 136:
					e = ChatRoomNotificationEvent.Type.del_chatroom_silence;
					break;

				case 132:
					e = ChatRoomNotificationEvent.Type.add_chatroom_blacklist;
					break;

				case 133:
					e = ChatRoomNotificationEvent.Type.del_chatroom_blacklist;
					break;

				default:
					Logger.severe(STRINGS[5], STRINGS[10]);
					break;
				}

				ChatRoomNotificationEvent event = new ChatRoomNotificationEvent(
						notifacation.getRoomId(), e, notifacation.getEventId(),
						notifacation.getOperator(), notifacation.getTargets(),
						notifacation.getEventTime());
				EventBus.getInstance().post(event);
				break;
			}

			case 48: {
				if (!StateChecker.check(STRINGS[0])) {
					Logger.error(STRINGS[5], STRINGS[4]);
					break;
				}

				ServerMessage serverMsg = (ServerMessage) cmd.getBody();
				Logger.detail(STRINGS[5], STRINGS[2] + serverMsg.getMessageId());
				MessageReceiver.getInstance().receive(serverMsg);
				break;
			}

			// The command text is decoded as UTF-8 and posted with the command id, sender and
			// mapped type.
			case 58: {
				CommandPacket np = (CommandPacket) cmd.getBody();
				long cmdId1 = np.getCommandId();
				long senderId = np.getSenderId();
				CommandNotificationEvent.Type type = CommandNotificationEvent.Type
						.get(np.getType());
				String text = np.getText().toStringUtf8();
				CommandNotificationEvent event = new CommandNotificationEvent(
						cmdId1, senderId, type, text);
				EventBus.getInstance().post(event);
				break;
			}
			case 39: {
				Logger.debug(STRINGS[5], STRINGS[18]);
				break;
			}
			case 14: {
				handleMemberList(cmd);
				break;
			}
			case 13: {
				Packet packet = (Packet) cmd.getBody();
				// For packet type 1 the original bytes are parsed again and the header command
				// goes to PacketHandler.handleHeader first. Every event packet then goes to
				// EventPacketHandler.
				if (1 == packet.getType()) {
					PacketFrame pack = parsePacket(length, rid, msg);
					if (pack != null) {
						Command headCmd = pack.getCommand();
						Logger.trace(STRINGS[19], STRINGS[14]);
						if (headCmd == null) {
							Logger.notice(STRINGS[19], STRINGS[16]);
						} else {
							PacketHandler.handleHeader(rid, headCmd);
						}
					}
				}
				EventPacketHandler.getInstance().handle(packet);
				break;
			}
			// Any other command is a reply to a pending request, found by rid. A command 1000 with
			// no pending request is posted as a ServerErrorEvent built from its body. Other
			// commands with no pending request are dropped.
			default: {
				GroupRequest req;
				if (cmdId != 1000) {
					req = RequestRegistry.requests.get(rid);
					if (req == null) {
						Logger.debug(STRINGS[5], STRINGS[21]);
						return;
					}
				} else {
					Logger.debug(STRINGS[5], STRINGS[22] + rid + STRINGS[15] + cmd);
					req = RequestRegistry.requests.get(rid);
					if (req == null) {
						// no request there,
						// let user handle the error.
						EventBus.getInstance().post(new ServerErrorEvent(
								(cn.zensaro.support.google.protobuf.b) cmd.getBody()));
						break;
					}
				}
				req.onResponse(cmd);
				break;
			}
			}

		}

	}

	/**
	 * Releases the pending request for rid; an unknown rid is only logged.
	 */
	public static void releaseRequest(long rid) {
		GroupRequest req = RequestRegistry.requests.get(rid);
		if (req == null) {
			Logger.debug(STRINGS[5], STRINGS[8]);
			return;
		}
		req.release();
	}

	/**
	 * Runs in the background through TaskExecutor, so the caller does not wait. The intent must
	 * carry a target type name that ConversationType.valueOf accepts; a null or unknown name
	 * throws inside the background task. The message id extra defaults to -1.
	 */
	public static void openConversation(final Context context,
			final Intent intent) {

		Callable<Object> callable = new Callable<Object>() {

			private static final String[] LOCAL_STRINGS;

			// Decodes the XOR-masked string table.
			static {
				// Eight slots: the default branch fills slot 0 and case 6 fills slot 7 and
				// publishes the table.
				String[] table = new String[8];
				String s = "";
				int state = -1;
				int slot = 0;
				outer: while (true) {
					char[] chars = s.toCharArray();
					int length;
					int size = length = chars.length;
					int pos = 0;
					int decode;
					if (size == 1) {
						decode = 1;
					} else {
						decode = 0;
					}
					while (true) {
						if (decode != 0) {
							int cursor = pos;
							while (true) {
								char ch = chars[pos];
								int mod = cursor % 5;
								chars[pos] = (char) ((mod != 0 ? mod != 1 ? mod != 2 ? mod != 3 ? 25 : 30 : 40 : 50 : 59) ^ ch);
								cursor++;
								if (length != 0) {
									break;
								}
								pos = length;
							}
							pos = cursor;
							decode = 0;
							continue;
						}
						if (length <= pos) {
							String value = new String(chars).intern();
							switch (state) {
							case 0:
								table[slot] = value;
								s = "";
								state = 1;
								slot = 2;
								break;
							case 1:
								table[slot] = value;
								s = "";
								state = 2;
								slot = 3;
								break;
							case 2:
								table[slot] = value;
								s = "";
								state = 3;
								slot = 4;
								break;
							case 3:
								table[slot] = value;
								s = "";
								state = 4;
								slot = 5;
								break;
							case 4:
								table[slot] = value;
								s = "";
								state = 5;
								slot = 6;
								break;
							case 5:
								table[slot] = value;
								s = "";
								state = 6;
								slot = 7;
								break;
							case 6:
								table[slot] = value;
								LOCAL_STRINGS = table;
								break outer;
							default:
								table[slot] = value;
								s = "";
								state = 0;
								slot = 1;
								break;
							}
							break;
						}
						decode = 1;
					}
				}
			}

			@Override
			public Object call() {

				String targetId = intent
								.getStringExtra(LOCAL_STRINGS[7]);
				String targetAppKey = intent
						.getStringExtra(LOCAL_STRINGS[3]);
				String targetType = intent
						.getStringExtra(LOCAL_STRINGS[2]);
				long msgID = intent.getLongExtra(LOCAL_STRINGS[5], -1);
				ConversationManager cm = ConversationManager.getInstance();
				GroupConversation conv = cm.getConversation(
						ConversationType.valueOf(targetType), targetId,
						targetAppKey);
				if (conv != null) {
					// Opening a conversation clears its unread count. With no matching
					// conversation nothing else happens.
					conv.resetUnreadCount();
				} else {
					Logger.warn(LOCAL_STRINGS[1], LOCAL_STRINGS[6]);
					return null;
				}

				EventBus bus = EventBus.getInstance();
				// When something subscribes to ConversationOpenEvent, it gets the requested
				// message, or the latest message when msgID is not found. Otherwise the app's
				// launch activity is started.
				if (bus.hasSubscriber(ConversationOpenEvent.class)) {
					Message message = conv
							.getMessage(msgID);
					if (message == null) {
						message = conv.getLatestMessage();
					}
					ConversationOpenEvent event = new ConversationOpenEvent(
							0, LOCAL_STRINGS[4], message);
					bus.post(event);
				} else {
					Logger.info(LOCAL_STRINGS[1], LOCAL_STRINGS[0]);
					PackageManager pm = context.getPackageManager();

					// This local intent hides the method's intent parameter from here on and holds
					// the launch intent. NEW_TASK is set because the context passed in need not be
					// an activity.
					Intent intent = pm
							.getLaunchIntentForPackage(context
									.getPackageName());
					try {
						if (intent != null) {
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
									| Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent);
						} else {
							Logger.severe(STRINGS[5], STRINGS[7]);
						}
					} catch (ActivityNotFoundException e) {
						Logger.severe(STRINGS[5], STRINGS[6]);
					}
				}
				return null;
			}
		};

		TaskExecutor.callInBackground(callable);
	}



	/**
	 * Builds a frame only when msg is not null and length is exactly 100. For example, length 99
	 * is logged and gives null, as does a null msg.
	 */
	private static PacketFrame parsePacket(int length, long rid, byte[] msg) {
		PacketFrame pack = null;
		if (msg == null) {
			Logger.error(STRINGS[5], STRINGS[26]);
			return null;
		}

		if (100 == length) {
			pack = new PacketFrame(rid, ByteBuffer.wrap(msg));
		} else {
			Logger.info(STRINGS[19], STRINGS[25]);
		}
		if (pack != null) {
			Logger.debug(STRINGS[5], STRINGS[28] + pack.toString());
			return pack;
		} else {
			Logger.error(STRINGS[5], STRINGS[27]);
			return null;
		}
	}

	/**
	 * Passes each push in a member-list packet to MessageReceiver once, along with the sync info's
	 * last index. The last index is used only when the sync count is positive and is 0 otherwise.
	 */
	private static void handleMemberList(Command cmd) {
		if (!StateChecker.check(STRINGS[0])) {
			Logger.error(STRINGS[5], STRINGS[4]);
			return;
		}

		MemberListPacket memberList = (MemberListPacket) cmd
				.getBody();
		PacketHeader header = cmd.getHeader();
		Logger.debug(STRINGS[5], STRINGS[1]
				+ header.getSyncInfo().getCount());
		int lastPacket = 0;
		if (header.getSyncInfo().getCount() > 0) {
			lastPacket = header.getSyncInfo().getLastIndex();
		}

		for (PushMessage pushmsg : memberList.getMessagesList()) {
			Logger.detail(STRINGS[5], STRINGS[2] + pushmsg.getMessageId());
			if (handledIds.contains(pushmsg.getMessageId())) {
				Logger.debug(STRINGS[5], STRINGS[3]
						+ pushmsg.getMessageId());
				continue;
			}
			// The id is recorded before the push is handed on, so the same id arriving in any
			// later packet is skipped.
			handledIds.add(pushmsg.getMessageId());
			MessageReceiver.getInstance().receive(pushmsg, lastPacket);
		}

	}

	/**
	 * Finishes the pending request for rid; an unknown rid is only logged.
	 */
	public static void finishRequest(long rid) {
		GroupRequest req = RequestRegistry.requests.get(rid);
		if (req == null) {
			Logger.debug(STRINGS[5], STRINGS[8]);
			return;
		}
		req.finish();
	}
}
