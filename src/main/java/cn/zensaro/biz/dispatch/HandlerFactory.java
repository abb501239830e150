/*
 * Maps a packet's event type to the handler object that will process it, passing the packet to
 * that handler's constructor. Each recognised type gets a fresh instance; for example type 5
 * yields ConversationFlagSync, 6 yields ConversationSync and 55 yields MessageRetractHandler. A
 * type without a case is logged as a warning and still wrapped in UnknownSync, so every path
 * through create assigns a handler and it does not return null. The static block prepares the
 * warning prefix and tag once per class load.
 */
package cn.zensaro.biz.dispatch;

import cn.zensaro.biz.proto.message.Packet;
import ext.base.common.log.Logger;

public class HandlerFactory {

    private static final String unknownTypePrefix;
    private static final String TAG;

    static {
        char[] chars = ""
                .toCharArray();
        int length = chars.length;
        int index = 0;
        if (length == 1 || length > index) {
            do {
                int next = index;
                while (true) {
                    char c = chars[index];
                    int mod = next % 5;
                    chars[index] = (char) (c ^ (mod != 0 ? mod != 1 ? mod != 2 ? mod != 3 ? 105 : 34 : 113 : 39 : 53));
                    next++;
                    if (length != 0) {
                        break;
                    }
                    index = length;
                }
                index = next;
            } while (length > index);
        }
        unknownTypePrefix = new String(chars).intern();
        TAG = HandlerFactory.class.getSimpleName();
    }

    /**
     * Each call builds a new handler and nothing is cached, so two packets of the same type get
     * separate instances that share no state through this factory.
     */
    public static PacketHandler create(Packet packet) {
        PacketHandler handler;
        switch (packet.getEventType()) { // 按事件类型选择处理器
        case 1:
                handler = new EventType1Sync(packet);
                break;
        case 2:
                handler = new EventType2Sync(packet);
                break;
        case 55:
                handler = new MessageRetractHandler(packet);
                break;
        case 65:
                handler = new EventType65Sync(packet);
                break;
        case 80:
                handler = new EventType80Sync(packet);
                break;
        case 82:
                handler = new EventType82Sync(packet);
                break;
        case 5:
                handler = new ConversationFlagSync(packet);
                break;
        case 6:
                handler = new ConversationSync(packet);
                break;
        case 7:
                handler = new EventType7Sync(packet);
                break;
        case 8:
                handler = new EventType8Sync(packet);
                break;
        case 9:
                handler = new EventType9Sync(packet);
                break;
        case 10:
                handler = new EventType10Sync(packet);
                break;
        case 11:
                handler = new EventType11Sync(packet);
                break;
        case 12:
                handler = new EventType12Sync(packet);
                break;
        case 37:
                handler = new EventType37Sync(packet);
                break;
        case 38:
                handler = new EventType38Sync(packet);
                break;
        case 39:
                handler = new EventType39Sync(packet);
                break;
        case 40:
                handler = new EventType40Sync(packet);
                break;
        case 85:
                handler = new EventType85Sync(packet);
                break;
        case 86:
                handler = new EventType86Sync(packet);
                break;
        case 87:
                handler = new EventType87Sync(packet);
                break;
        case 88:
                handler = new EventType88Sync(packet);
                break;
        case 89:
                handler = new EventType89Sync(packet);
                break;
        // Unlisted types such as 3 or 100 land here: the warning text is the prefix followed by
        // the numeric type, and the packet is still handed to an UnknownSync.
        default:
                Logger.warn(TAG, new StringBuilder(unknownTypePrefix).append(packet.getEventType()).toString());
                handler = new UnknownSync(packet);
        }
        return handler;
    }
}
